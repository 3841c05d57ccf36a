/*
 * Returns the component's AppSettings, which the component builds once from the application and
 * then reuses, so every caller of this component shares one settings object.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the component's settings. */
public final class AppSettingsProvider implements Provider<AppSettings> {
    public final AppComponent component;

    public AppSettingsProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppSettings get() {
        // A null settings object throws NullPointerException here.
        return Preconditions.checkNotNull(((AppComponentImpl) component).appSettings(),
                "Cannot return null from a non-@Nullable component method");
    }
}
