/*
 * Reads from a ByteBuffer through its own duplicate, so position changes here leave the caller's
 * position and limit alone while sharing its bytes; close does nothing.
 */
package unnamed;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferChannel implements Closeable {
    public final ByteBuffer buffer;

    public ByteBufferChannel(ByteBuffer buf) {
        this.buffer = buf.duplicate();
    }

    public final long getPosition() {
        return buffer.position();
    }

    public final void setPosition(long newPosition) {
        ((Buffer) buffer).position(((int) newPosition));
    }

    public final int read(ByteBuffer dst) {
        // Returns -1 only when the source is spent and dst has room; a full dst returns 0 instead.
        if (buffer.remaining() == 0 && dst.remaining() > 0) {
            return -1;
        }
        int bytesRemaining = Math.min(dst.remaining(), buffer.remaining());
        byte[] bytesToCopy = new byte[bytesRemaining];
        buffer.get(bytesToCopy);
        dst.put(bytesToCopy);
        return bytesRemaining;
    }

    public final ByteBuffer slice(long start, long size) {
        // Position is saved and restored, so slice(4, 6) from position 10 returns bytes 4 to 9 and
        // leaves position at 10.
        int position = buffer.position();
        ((Buffer) buffer).position(((int) start));
        ByteBuffer sliceBuf = buffer.slice();
        ((Buffer) sliceBuf).limit(((int) size));
        ((Buffer) buffer).position(position);
        return sliceBuf;
    }

    @Override
    public final void close() {}
}
