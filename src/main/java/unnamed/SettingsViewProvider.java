/*
 * Supplies the settings screen's view by asking the SettingsModule on each get(); the module
 * returns its fragment.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the settings screen as its presenter's view. */
public class SettingsViewProvider implements Provider<SettingsView> {
    public final SettingsModule module;

    public SettingsViewProvider(SettingsModule module) {
        this.module = module;
    }

    @Override
    public SettingsView get() {
        // A null from the module throws NullPointerException with this message instead of being
        // handed on.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
