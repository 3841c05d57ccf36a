/*
 * Decorator that forwards every UpstreamSource call to the wrapped source and keeps a running
 * count of the bytes read returns. open records the requested URI first. It then overwrites that
 * URI and the response headers with what the upstream reports once it has opened. getUri and
 * getResponseHeaders always ask the upstream directly.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps another {@link UpstreamSource}, counting the number of bytes that are read.
 */
public final class CountingDataSource implements UpstreamSource {

    public final UpstreamSource upstream;

    public Uri uri;

    public Map<String, List<String>> responseHeaders;

    /**
     * Running total across every open: neither open nor close resets it, and the -1 end-of-input
     * result is never added.
     */
    public long bytesRead;

    public CountingDataSource(UpstreamSource upstream) {
        if (upstream == null) {
            throw new NullPointerException();
        }
        this.upstream = upstream;
        // Placeholders until the first open, so neither field is null.
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public void addTransferListener(TransferMonitor transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(SourceSpec dataSpec) throws DataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, InterruptedIOException {
        // Set before delegating, so the requested URI stays recorded even if upstream.open throws.
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        long bytesRemaining = upstream.open(dataSpec);
        // Read again after open because the upstream may report a different URI than the one
        // requested.
        Uri uri = getUri();
        Preconditions3.checkNotNull(uri);
        this.uri = uri;
        this.responseHeaders = getResponseHeaders();
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = upstream.read(buffer, offset, readLength);
        // -1 marks end of input and must not lower the count: a read that returns 4096 adds 4096,
        // and a following -1 adds nothing.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            CacheDataSink.CacheDataSinkException {
        upstream.close();
    }
}
