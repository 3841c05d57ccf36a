package unnamed;

/**
 * Assigns {@link ChunkOutput}s to tracks exposed by a {@link ChunkOutputs}.
 */
public final class MediaChunkOutputs implements ChunkOutputs.Listener {

  /**
   * The types of outputs supported.
   */
  public final int[] trackTypes;
  /**
   * The outputs.
   */
  public final ChunkOutput[] outputs;

  public MediaChunkOutputs(int[] trackTypes, ChunkOutput[] outputs) {
    this.trackTypes = trackTypes;
    this.outputs = outputs;
  }

  @Override
  public TrackOutput getOutput(int id, int type) {
    for (int i = 0; i < trackTypes.length; i++) {
      if (type == trackTypes[i]) {
        return outputs[i];
      }
    }
    LogUtil.log("BaseMediaChunkOutput", "Unmatched track of type: " + type);
    return new NullTrackOutput();
  }

  /**
   * Updates all {@link ChunkOutput}s with the specified start position.
   */
  public void setPositionUs(long positionUs) {
    for (ChunkOutput output : outputs) {
      if (output != null && output.positionUs != positionUs) {
        output.positionUs = positionUs;
        output.positionChanged = true;
      }
    }
  }

}
