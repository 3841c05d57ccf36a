package unnamed;

import android.app.Activity;

import javax.inject.Provider;

/**
 * An activity's part of the hand-wired graph: it provides the activity itself, as the screen's
 * view, context and navigator.
 */
public class ActivityModule implements Provider<Activity> {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity get() {
        return activity;
    }
}
