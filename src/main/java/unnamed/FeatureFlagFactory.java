/*
 * Provides a boolean from the shared flag store and chooses the key by whether the session store
 * has a config.
 */
package unnamed;

public final class FeatureFlagFactory implements TypedSource {

    public final Provider3<SessionStore> configProvider;

    public FeatureFlagFactory(Provider3<SessionStore> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        SessionStore config = configProvider.get();

        boolean enabled;

        // Example: a non-null config reads CONFIGURED_FLAG and a null one reads DEFAULT_FLAG. Both
        // read the same store; only the key differs.
        if (config.getConfig() != null) {
            SessionManager mgr = AdServices.instance.flagStore;
            TypedKey<Boolean> key = ConfigKeys.CONFIGURED_FLAG;
            enabled = mgr.getValue(key);
        } else {
            SessionManager mgr = AdServices.instance.flagStore;
            TypedKey<Boolean> key = ConfigKeys.DEFAULT_FLAG;
            enabled = mgr.getValue(key);
        }

        // The primitive is autoboxed to Boolean to fit the Object return type.
        return enabled;
    }
}
