/*
 * Returns whatever ApplicationModule.createTracker yields on every get call, failing with Dagger's
 * null-check error if that result is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NonNullProvider implements Provider {
    public final ApplicationModule module;

    public NonNullProvider(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        AccountManager tracker = module.createTracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }
}
