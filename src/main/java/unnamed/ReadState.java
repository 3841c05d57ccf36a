/*
 * Mutable count, position and value kept alongside a StreamReader, which the constructor requires
 * to be non-null.
 */
package unnamed;

public final class ReadState {
    public int count;
    public long position;
    public final StreamReader reader;
    public Object value;

    public ReadState(StreamReader reader) {
        if (reader == null) {
            throw new NullPointerException();
        } else {
            this.reader = reader;
        }
    }
}
