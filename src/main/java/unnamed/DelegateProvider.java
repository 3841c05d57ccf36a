/*
 * Builds the ApiService on every get by passing the Retrofit instance from the injected provider
 * to the module. A null result fails there with an exception.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DelegateProvider implements Provider {
    public final Provider<Retrofit> provider;
    public final ApiModule module;

    public DelegateProvider(ApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // provideService runs again on each get; nothing is cached here.
        ApiService result = module.provideService(provider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
