package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

/**
 * Holds a {@link android.media.MediaCodec.CryptoInfo} together with a pattern for API 24+.
 */
@TargetApi(24)
public final class CryptoInfoWrapper {
  /** CryptoInfo instance. */
  public final MediaCodec.CryptoInfo cryptoInfo;

  public final MediaCodec.CryptoInfo.Pattern pattern;

  public CryptoInfoWrapper(MediaCodec.CryptoInfo cryptoInfo, me3 config) {
    this.cryptoInfo = cryptoInfo;
    // The pattern starts with 0 encrypted and 0 skipped blocks. The config argument is not read
    // here.
    pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
  }
}
