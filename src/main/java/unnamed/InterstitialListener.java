/*
 * Shows an interstitial by casting the held adapter to InterstitialAdapter, passing the immersive
 * flag and then calling show. A zzdab from either call is logged and not rethrown. An adapter of
 * any other type throws ClassCastException, which this catch does not cover.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzdab;

public final class InterstitialListener implements InterstitialShowHandler {
    public final AdapterHolder adHolder;

    public InterstitialListener(AdapterHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void onShow(boolean z, Context context) {
        try {
            ((InterstitialAdapter) this.adHolder.adapter).setImmersive(z);
            ((InterstitialAdapter) this.adHolder.adapter).show();
        } catch (zzdab e) {
            Preconditions3.logError("Cannot show interstitial.");
        }
    }
}
