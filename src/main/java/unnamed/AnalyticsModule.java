/*
 * Creates a Firebase-backed AnalyticsTrackerImpl from the given context; each call builds a new
 * one.
 */
package unnamed;

import android.content.Context;

/** The app's analytics tracker. */
public class AnalyticsModule {
    public AnalyticsTracker provideAnalyticsTracker(Context context) {
        return new AnalyticsTrackerImpl(context);
    }
}
