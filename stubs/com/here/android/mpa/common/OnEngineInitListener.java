// Stand-in for the HERE maps engine's start-up callback (not served).
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error {
        NONE
    }

    void onEngineInitializationCompleted(Error error);
}
