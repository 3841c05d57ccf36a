package unnamed;

import javax.inject.Provider;

/**
 * What switches the Google account: the app's navigator, whose sign-out reopens the login screen
 * to sign in again.
 */
public class AccountSwitcherFactory implements Provider<AccountManagerImpl> {
    public final ActivityModule module;
    public final AppContextModule appContextModule;
    public final PreferencesProvider appSettingsModule;

    public AccountSwitcherFactory(ActivityModule module, AppContextModule appContextModule,
                                  PreferencesProvider appSettingsModule) {
        this.module = module;
        this.appContextModule = appContextModule;
        this.appSettingsModule = appSettingsModule;
    }

    @Override
    public AccountManagerImpl get() {
        return (AccountManagerImpl) ((AppComponentImpl) appContextModule.component).accountManager();
    }
}
