package unnamed;

public final class NonNullProvider implements ProviderSupplier {
    public final ServiceFactory3 module;

    public NonNullProvider(final ServiceFactory3 module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Tracker tracker = module.createTracker();
        // A null tracker fails here instead of being passed on to the caller.
        CommonUtils.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }
}
