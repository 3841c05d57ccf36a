// Stand-in for Fabric's Crashlytics kit (not served): keeps the user and the keys set for crash reports, sends none.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.HashMap;
import java.util.Map;

import unnamed.CrashReporting;

public class Crashlytics implements CrashReporting.Kit {
    public static String userIdentifier;
    public static String userEmail;
    /** The keys and values a crash report would carry. */
    public static final Map<String, String> values = new HashMap<>();

    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setString(String key, String value) {
        values.put(key, value);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
