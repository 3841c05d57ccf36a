package unnamed;

import android.media.MediaCodecInfo;

/**
 * A list of codecs, backed by {@link MediaCodecInfo} objects.
 */
public interface CodecList {
    /**
     * Whether secure decoders are supported.
     *
     * @return Whether secure decoders are supported.
     */
    boolean supportsSecurePlayback();

    /**
     * The number of codecs in the list.
     *
     * @return The number of codecs in the list.
     */
    int getCodecCount();

    /**
     * The info at the specified index in the list.
     *
     * @param index The index.
     * @return The info at the specified index in the list.
     */
    MediaCodecInfo getCodecInfo(int index);

    /**
     * Whether the specified {@link MediaCodecInfo.CodecCapabilities} instance matches a given mime type.
     *
     * @param mimeType  The mime type.
     * @param codecCapabilities The codec capabilities to check for a match.
     * @return Whether the specified capabilities match.
     */
    boolean isSupported(String mimeType,
                        MediaCodecInfo.CodecCapabilities codecCapabilities);
}
