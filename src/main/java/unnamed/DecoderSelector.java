/*
 * Default decoder lookup whose two methods delegate to MediaCodecUtil: one returns the list for a
 * MIME type and the secure/tunneling flags, the other builds a passthrough entry.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public interface DecoderSelector {
    DecoderSelector DEFAULT = new DecoderSelector() {
        public List<DecoderInfo> getDecoderInfos(String mimeType,
                                                 boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
                throws MediaCodecUtil.DecoderQueryException {
            return MediaCodecUtil.b(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        }

        @Nullable
        public DecoderInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
            DecoderInfo decoderInfo = MediaCodecUtil.a("audio/raw", false, false);
            // Only the name of the looked-up decoder is reused, and the other constructor
            // arguments are fixed; when the lookup yields null, so does this method.
            return decoderInfo == null ? null
                    : new DecoderInfo(decoderInfo.name,
                    null, null,
                    true, false,
                    false);
        }
    };

}
