package unnamed;

import javax.inject.Provider;

public final class DelegateProvider implements Provider {
    public final Provider<RestClient> provider;
    public final ApiModule module;

    public DelegateProvider(ApiModule module, Provider<RestClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiService result = module.provideService(provider.get());
        Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
