// Stand-in for Fabric's Answers kit (not served): events go to the device log instead of a server.
package com.crashlytics.android.answers;

import android.util.Log;

import unnamed.CrashReporting;

public class Answers implements CrashReporting.Kit {
    /** The installed kit, or a fresh one before install, so callers never get null. */
    public static Answers getInstance() {
        Answers answers = CrashReporting.getKit(Answers.class);
        return answers != null ? answers : new Answers();
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
