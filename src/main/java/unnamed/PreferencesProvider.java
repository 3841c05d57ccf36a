/*
 * Reads the app settings from the app component on each get; the component must be an
 * AppComponentImpl for the cast to work, and null settings end in a NullPointerException that
 * carries the message below.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the component's app settings. */
public class PreferencesProvider implements Provider<AppSettings> {
    public final AppComponent component;

    public PreferencesProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppSettings get() {
        return Preconditions.checkNotNull(((AppComponentImpl) component).appSettings(),
                "Cannot return null from a non-@Nullable component method");
    }
}
