// Stand-in for the HERE maps engine (not served): there is no engine to start, so start-up reports success at once.
package com.here.android.mpa.common;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public void init(ApplicationContext context, OnEngineInitListener listener) {
        listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
    }
}
