/*
 * Passes on the component's AppSettings by casting it to AppComponentImpl and calling
 * appSettings(), which builds the settings once and returns that same object later.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The component's settings: the signed-in account, its blog and token. */
public class AccountProvider implements Provider<AppSettings> {
    public final AppComponent component;

    public AccountProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppSettings get() {
        AppSettings value = ((AppComponentImpl) component).appSettings();
        // A null from the getter throws NullPointerException with this message instead of being
        // returned.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
