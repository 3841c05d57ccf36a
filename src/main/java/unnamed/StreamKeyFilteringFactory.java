/*
 * Wraps another SourceFactory so that each producer it creates, with or without Params, is passed
 * through a StreamKeyFilter holding this factory's stream keys.
 */
package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class StreamKeyFilteringFactory implements SourceFactory {
    public final SourceFactory upstream;
    /**
     * The same list object is handed to every filter this factory creates.
     */
    public final List<StreamKey> streamKeys;

    public StreamKeyFilteringFactory(SourceFactory upstreamFactory, List<StreamKey> streamKeys) {
        this.upstream = upstreamFactory;
        this.streamKeys = streamKeys;
    }

    @Override
    public ParseTask.Producer<HlsPlaylist> create() {
        return new StreamKeyFilter<>(this.upstream.create(), this.streamKeys);
    }

    @Override
    public ParseTask.Producer<HlsPlaylist> create(Params params) {
        return new StreamKeyFilter<>(this.upstream.create(params), this.streamKeys);
    }
}
