package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

/** The application, as the Context the workers' repositories use. A null result fails here. */
public final class ConfigFactory implements Provider<Context> {
    public final DaoProvider module;

    public ConfigFactory(DaoProvider module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.application,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
