// Stand-in for the MoPub ads SDK's start-up callback (not served).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
