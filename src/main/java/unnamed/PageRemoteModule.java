/*
 * Supplies the component's AppSettings on every get; a null answer fails at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The app's settings (blog, role), from the component. */
public final class PageRemoteModule implements Provider<AppSettings> {
    public final AppComponent component;

    public PageRemoteModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppSettings get() {
        // The cast requires an AppComponentImpl; any other AppComponent throws ClassCastException
        // here.
        return Preconditions.checkNotNull(((AppComponentImpl) component).appSettings(),
                "Cannot return null from a non-@Nullable component method");
    }
}
