// Stand-in for the MoPub ads SDK entry point (not served): no ads are fetched; initialisation reports done.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
            SdkInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
