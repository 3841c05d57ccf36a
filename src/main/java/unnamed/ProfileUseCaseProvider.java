/*
 * Makes the profile use case by taking the e-mail manager and the database from their providers on
 * each get and handing them to the account module's provideProfileUseCase.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** Makes the use case that reads the signed-in user's profile. */
public class ProfileUseCaseProvider implements Provider<GetUserInfo> {
    public final AccountActivityModule module;
    public final Provider<EmailManager> emailManager;
    public final Provider<IxriNixDatabase> database;

    public ProfileUseCaseProvider(AccountActivityModule module, Provider<EmailManager> emailManager,
                                  Provider<IxriNixDatabase> database) {
        this.module = module;
        this.emailManager = emailManager;
        this.database = database;
    }

    @Override
    public GetUserInfo get() {
        // Both arguments are fetched before the module runs; if the module returns a null use
        // case, a NullPointerException with this message is thrown instead of the null being
        // returned.
        return Preconditions.checkNotNull(module.provideProfileUseCase(emailManager.get(), database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
