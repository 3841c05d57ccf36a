/*
 * Base for tasks that read a URL's stream through readStream, storing the bytes in data; getData
 * hands out a copy.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

public abstract class UrlFetchTask {

    /**
     * Volatile, so a cancel set on one thread is seen by the thread doing the fetch.
     */
    public volatile boolean cancelled = false;
    public ResponseCallback listener;

    public int retryCount = 0;

    public byte[] data;
    public int length;
    public URL url;
    public String cacheKey = null;

    public UrlFetchTask(URL url, String cacheKey) {
        this.url = url;
    }

    public abstract void readStream(InputStream stream);

    public void onProgress(long progress) {
    }

    public byte[] getData() {
        // A clone is returned so callers can't alter the stored bytes; null before any data has
        // been set.
        return null != data ? data.clone() : null;
    }
}
