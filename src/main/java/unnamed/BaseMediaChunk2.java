/*
 * Base state for a loadable media chunk, holding the data spec, track type, format, selection
 * reason and data, and start and end times, and reading through a CountingDataSource wrapped
 * around the given source.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.Loader;

public abstract class BaseMediaChunk2 implements Loader.e {
    public final CountingDataSource dataSource;
    public final DataSpec loadable;
    public final int trackType;
    public final Format trackFormat;
    public final int trackSelectionReason;
    @Nullable
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public BaseMediaChunk2(DataSource dataSource, DataSpec dataSpec, int type, Format format, int reason, @Nullable Object data, long startTime, long endTime) {
        this.dataSource = new CountingDataSource(dataSource);
        // A null spec throws here, after the wrapper on the line above has already been built.
        if (dataSpec == null) {
            throw new NullPointerException();
        }
        this.loadable = dataSpec;
        this.trackType = type;
        this.trackFormat = format;
        this.trackSelectionReason = reason;
        this.trackSelectionData = data;
        this.startTimeUs = startTime;
        this.endTimeUs = endTime;
    }
}
