// Stand-in for the MoPub full-screen ad (not served): no ad is ever loaded, so none is shown.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    /** No ad server answers, so loading leaves the interstitial not ready. */
    public void load() {
    }

    public boolean isReady() {
        return false;
    }

    /** Returns whether an ad was shown: never, as none is ready. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
