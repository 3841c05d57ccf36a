/*
 * Sends events, screen names and user details to the FirebaseAnalytics instance obtained from the
 * context at construction; only trackLogin belongs to AnalyticsTracker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the app's analytics to Firebase Analytics. */
public class AnalyticsTrackerImpl implements AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public AnalyticsTrackerImpl(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void trackLogin(boolean success) {
        Bundle params = new Bundle();
        // Both outcomes share the LOGIN_END event and are told apart by the LOGIN_RESULT boolean.
        params.putBoolean("LOGIN_RESULT", success);
        analytics.logEvent("LOGIN_END", params);
    }

    public void trackScreen(Activity activity, String screenName) {
        // With a null class override, Firebase uses the activity's own class name.
        analytics.setCurrentScreen(activity, screenName, null);
    }

    public void setUserProperty(String name, String value) {
        analytics.setUserProperty(name, value);
    }

    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }
}
