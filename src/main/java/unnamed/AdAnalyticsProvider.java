/*
 * Passes on the component's AnalyticsTracker, which the component creates once from the
 * application and then returns on every later get.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Where the native ads' events are reported: the component's analytics tracker. */
public final class AdAnalyticsProvider implements Provider<AnalyticsTracker> {
    public final AppComponent component;

    public AdAnalyticsProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
        // A null tracker throws NullPointerException here rather than reaching the caller.
        return Preconditions.checkNotNull(((AppComponentImpl) component).analyticsTracker(),
                "Cannot return null from a non-@Nullable component method");
    }
}
