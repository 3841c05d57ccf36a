/*
 * Abstract base holding a listener; createTracks may throw zzgl, and handleResult accepts any
 * object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgl;

public abstract class TrackExtractor {

    public ExtractorListener listener;

    public abstract TrackResult createTracks(TrackColumn[] columns, TrackInput input) throws zzgl;

    public abstract void handleResult(Object info);

}
