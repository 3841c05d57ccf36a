package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Reads values stored in ExoPlayer content metadata.
 */
public final class ExoMetadataUtil {

    /**
     * Returns the stored content length, or -1 if it is not set.
     */
    public static long getContentLength(ContentMetadata metadata) {
        DefaultContentMetadata defaultMetadata = (DefaultContentMetadata) metadata;
        long contentLength = -1L;
        // The value is read as a big-endian long from its first eight bytes; a shorter array
        // throws BufferUnderflowException.
        if (defaultMetadata.metadata.containsKey("exo_len")) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(defaultMetadata.metadata.get("exo_len"));
            contentLength = byteBuffer.getLong();
        }
        return contentLength;
    }

    /**
     * Returns the stored redirect URI, or null if it is not set.
     */
    @Nullable
    public static Uri getRedirectUri(ContentMetadata metadata) {
        DefaultContentMetadata defaultMetadata = (DefaultContentMetadata) metadata;
        // The stored bytes are decoded as UTF-8 before being parsed as a Uri.
        String uri = defaultMetadata.metadata.containsKey("exo_redir")
                ? new String(defaultMetadata.metadata.get("exo_redir"), Charset.forName("UTF-8"))
                : null;
        return uri != null ? Uri.parse(uri) : null;
    }
}
