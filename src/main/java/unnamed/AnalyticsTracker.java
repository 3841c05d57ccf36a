package unnamed;

/** Records what the user does, for the app's analytics. */
public interface AnalyticsTracker {
    void trackLogin(boolean success);
}
