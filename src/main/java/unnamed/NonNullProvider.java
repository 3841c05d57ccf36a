package unnamed;

import javax.inject.Provider;

public final class NonNullProvider implements Provider {
    public final ServiceFactory3 module;

    public NonNullProvider(final ServiceFactory3 module) {
        this.module = module;
    }

    @Override
    public Object get() {
        AccountManager tracker = module.createTracker();
        // A null tracker fails here instead of being passed on to the caller.
        Preconditions2.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }
}
