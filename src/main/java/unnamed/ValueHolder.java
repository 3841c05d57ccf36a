/*
 * Holds one ValueSource, fixed at construction, in a public field.
 */
package unnamed;

public final class ValueHolder {
    public final ValueSource value;

    public ValueHolder(ValueSource valueSource) {
        this.value = valueSource;
    }
}
