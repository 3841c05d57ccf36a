/*
 * Audio processor that rewrites samples in three accepted encodings into encoding 2, keeping the
 * channel count. It passes encoding 2 through untouched by reporting itself inactive. configure
 * records the input format. queueInput converts a whole input buffer into a reusable direct
 * buffer, and getOutput hands that buffer out once. queueEndOfStream, flush and reset manage the
 * state that isEnded checks.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PcmToPcm16Processor implements AudioProcessor2 {
    /**
     * Conversion buffer reused across calls and grown only when an input needs more room; it
     * starts as the shared empty buffer.
     */
    public ByteBuffer buffer = AudioProcessor2.emptyBuffer;
    public ByteBuffer outputBuffer = this.buffer;
    public int inputSampleRate = -1;
    public int inputChannelCount = -1;
    public int inputEncoding = 0;
    public boolean inputEnded;

    @Override // unnamed.AudioProcessor2
    public final boolean configure(int sampleRate, int i, int i2) throws zzhp {
        // Only encodings 2, 3, Integer.MIN_VALUE and 1073741824 are accepted; any other throws
        // zzhp carrying the requested format.
        if (i2 != 3 && i2 != 2 && i2 != Integer.MIN_VALUE && i2 != 1073741824) {
            throw new zzhp(sampleRate, i, i2);
        }
        if (this.inputSampleRate == sampleRate && this.inputChannelCount == i && this.inputEncoding == i2) {
            return false;
        }
        this.inputSampleRate = sampleRate;
        this.inputChannelCount = i;
        this.inputEncoding = i2;
        if (i2 == 2) {
            this.buffer = AudioProcessor2.emptyBuffer;
            return true;
        }
        return true;
    }

    @Override // unnamed.AudioProcessor2
    public final boolean isActive() {
        // Inactive before configure (encoding 0) and for encoding 2, which needs no conversion.
        return (this.inputEncoding == 0 || this.inputEncoding == 2) ? false : true;
    }

    @Override // unnamed.AudioProcessor2
    public final void queueInput(ByteBuffer byteBuffer) {
        int i;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i2 = limit - position;
        int i3 = this.inputEncoding;
        // Output size from the input byte count: 3-byte groups keep 2 bytes, so 12 bytes give 8;
        // encoding 3 doubles, so 12 give 24; 4-byte groups keep 2, so 12 give 6.
        if (i3 == Integer.MIN_VALUE) {
            i = ((i2 / 3) * 2) + 0;
        } else if (i3 == 3) {
            i = i2 * 2;
        } else if (i3 == 1073741824) {
            i = i2 / 2;
        } else {
            throw new IllegalStateException();
        }
        // Allocates a larger direct buffer in native byte order only when the current one is too
        // small; otherwise clears it for reuse.
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            this.buffer.clear();
        }
        int i4 = this.inputEncoding;
        if (i4 == Integer.MIN_VALUE) {
            while (position < limit) {
                // Keeps the last two bytes of each 3-byte group and drops the first.
                this.buffer.put(byteBuffer.get(position + 1));
                this.buffer.put(byteBuffer.get(position + 2));
                position += 3;
            }
        } else if (i4 == 3) {
            for (int i5 = position; i5 < limit; i5++) {
                // Each byte becomes a zero byte followed by the byte minus 128, so 200 becomes 0
                // then 72.
                this.buffer.put((byte) 0);
                this.buffer.put((byte) ((byteBuffer.get(i5) & 255) - 128));
            }
        } else if (i4 == 1073741824) {
            while (position < limit) {
                // Keeps bytes 2 and 3 of each 4-byte group and drops the first two.
                this.buffer.put(byteBuffer.get(position + 2));
                this.buffer.put(byteBuffer.get(position + 3));
                position += 4;
            }
        } else {
            throw new IllegalStateException();
        }
        byteBuffer.position(byteBuffer.limit());
        this.buffer.flip();
        this.outputBuffer = this.buffer;
    }

    @Override // unnamed.AudioProcessor2
    public final void queueEndOfStream() {
        this.inputEnded = true;
    }

    @Override // unnamed.AudioProcessor2
    public final ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = AudioProcessor2.emptyBuffer;
        return byteBuffer;
    }

    @Override // unnamed.AudioProcessor2
    public final boolean isEnded() {
        return this.inputEnded && this.outputBuffer == AudioProcessor2.emptyBuffer;
    }

    @Override // unnamed.AudioProcessor2
    public final void flush() {
        this.outputBuffer = AudioProcessor2.emptyBuffer;
        this.inputEnded = false;
    }

    @Override // unnamed.AudioProcessor2
    public final void reset() {
        flush();
        this.buffer = AudioProcessor2.emptyBuffer;
        this.inputSampleRate = -1;
        this.inputChannelCount = -1;
        this.inputEncoding = 0;
    }

    @Override // unnamed.AudioProcessor2
    public final int getOutputEncoding() {
        return 2;
    }

    @Override // unnamed.AudioProcessor2
    public final int getOutputChannelCount() {
        return this.inputChannelCount;
    }
}
