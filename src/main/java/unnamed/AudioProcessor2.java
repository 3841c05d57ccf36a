/*
 * Contract for an audio processing stage: it is configured with sample rate, channel count and
 * encoding, takes input buffers, hands out output, and handles end of stream, flush and reset.
 * emptyBuffer is one shared zero-capacity direct buffer in native byte order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor2 {

    /**
     * An empty, direct {@link ByteBuffer}.
     */
    ByteBuffer emptyBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean configure(int sampleRateHz, int channelCount, int encoding)
            throws zzhp;

    boolean isActive();

    int getOutputChannelCount();

    int getOutputEncoding();

    void queueInput(ByteBuffer inputBuffer);

    ByteBuffer getOutput();

    boolean isEnded();

    void queueEndOfStream();

    void flush();

    void reset();

}
