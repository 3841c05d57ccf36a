/*
 * Supplies the account screen's view by asking AccountActivityModule for it on each get call.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the account screen as its presenter's view. */
public class AccountViewProvider implements Provider<AccountView> {
    public final AccountActivityModule module;

    public AccountViewProvider(AccountActivityModule module) {
        this.module = module;
    }

    @Override
    public AccountView get() {
        // A null view from provideView throws NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
