// Stand-in for the MoPub native video ad renderer (not served): there are no ads for it to draw.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer {
}
