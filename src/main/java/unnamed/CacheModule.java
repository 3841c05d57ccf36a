package unnamed;

import androidx.work.WorkManager;

import javax.inject.Provider;

/** What refreshes the local copies of the blog's posts and pages: the app's WorkManager. */
public class CacheModule implements Provider<WorkManager> {
    public final AppComponent component;

    public CacheModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public WorkManager get() {
        return WorkManager.getInstance(((AppComponentImpl) component).applicationModule.application);
    }
}
