package unnamed;

public final class DelegateProvider implements ProviderSupplier {
    public final Supplier<RestClient> provider;
    public final ApiModule module;

    public DelegateProvider(ApiModule module, Supplier<RestClient> provider) {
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
