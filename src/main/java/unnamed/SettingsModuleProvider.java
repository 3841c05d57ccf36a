/*
 * On every get call, wraps the AdConfig from its provider in a new ConfigSignalSource and returns
 * it as a SignalSource after a non-null check. The AdRequestInfo constructor argument is not kept.
 */
package unnamed;

public final class SettingsModuleProvider implements Factory {
    public final Provider2<AdConfig> provider;

    public SettingsModuleProvider(AdRequestInfo requestInfo, Provider2<AdConfig> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdConfig config = this.provider.get();
        ConfigSignalSource signalSource = new ConfigSignalSource(config);
        Assertions.checkNotNull(signalSource, "Cannot return null from a non-@Nullable @Provides method");
        return (SignalSource) signalSource;
    }
}
