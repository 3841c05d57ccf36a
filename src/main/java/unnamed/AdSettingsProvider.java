package unnamed;

import javax.inject.Provider;

/** The ads' settings: whether the app is ad-free, as the application holds it. */
public final class AdSettingsProvider implements Provider<AdsConfigProvider> {
    public final AppComponent component;

    public AdSettingsProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AdsConfigProvider get() {
        return (AdsConfigProvider) ((AppComponentImpl) component).applicationModule.application;
    }
}
