/*
 * Input stream wrapper that adds up the bytes actually returned by both read methods. The length
 * given at construction is only stored.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@VisibleForTesting
public final class CountingInputStream extends FilterInputStream {
    public long bytesRead;
    public final long length;

    public CountingInputStream(InputStream inputStream, long length) {
        super(inputStream);
        this.length = length;
    }

    public final int read() throws IOException {
        int read = super.read();
        // End of stream (-1) adds nothing. A bulk read that asks for 4096 bytes but returns 1000
        // adds 1000. Skipped bytes go through the inherited skip and are not counted.
        if (read != -1) {
            this.bytesRead++;
        }
        return read;
    }

    public final int read(byte[] buffer, int offset, int count) throws IOException {
        int read = super.read(buffer, offset, count);
        if (read != -1) {
            this.bytesRead += (long) read;
        }
        return read;
    }
}
