/*
 * Base class for media chunks that adds a start and end time in microseconds, plus public mutable
 * slots for the chunk outputs and the per-sample sizes.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public abstract class BaseMediaChunk extends BaseChunk {

  public final long startTimeUs;
  public final long endTimeUs;

  public MediaChunkOutputs extractorWrapper;
  public int[] sampleSizes;

  public BaseMediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
                        int trackSelectionReason, Object trackSelectionData, long startTimeUs,
                        long endTimeUs, long startTimeUs2, long endTimeUs2, long nextStartTimestamp) {
    super(dataSource, dataSpec, trackFormat, trackSelectionReason,
        trackSelectionData, startTimeUs,
            endTimeUs, nextStartTimestamp);
    // The superclass receives the first pair of times, while these fields hold the second pair, so
    // the two pairs can differ.
    this.startTimeUs = startTimeUs2;
    this.endTimeUs = endTimeUs2;
  }


}
