/*
 * Holds a UnifiedNativeAdView so it can be passed on as a NativeAdHolder.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class NativeAdViewHolder implements NativeAdHolder {

    public final UnifiedNativeAdView adView;

    public NativeAdViewHolder(UnifiedNativeAdView view) {
        this.adView = view;
    }
}
