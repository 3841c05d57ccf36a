package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class ClosedCaptionReader {
  public final List<Format> formats;
  public final w00[] outputs;

  public ClosedCaptionReader(List<Format> formats) {
    this.formats = formats;
    // One output slot per format, in the same order.
    outputs = new w00[formats.size()];
  }

  // Hands the payload on to the outputs only when its start code, identifier and type code match.
  public void consume(long pesTimeUs, y90 data) {
    // The header needs at least 9 readable bytes. Shorter payloads are dropped without reading.
    if (data.a() < 9) {
      return;
    }
    int startCode = data.b();
    int identifier = data.b();
    int typeCode = data.i();
    if (startCode == 434 && identifier == b70.a && typeCode == 3) {
      b70.b(pesTimeUs, data, outputs);
    }
  }
}
