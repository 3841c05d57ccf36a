/*
 * Supplies the statistics screen's ApiService. The client from apiClient goes through
 * FragmentModule.provideService, and what the module returns is handed on.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the service that answers the page views. */
public class StatisticsServiceProvider implements Provider<ApiService> {
    public final FragmentModule module;
    public final Provider<ApiService> apiClient;

    public StatisticsServiceProvider(FragmentModule module, Provider<ApiService> apiClient) {
        this.module = module;
        this.apiClient = apiClient;
    }

    @Override
    public ApiService get() {
        // A null from the module throws NullPointerException here instead of reaching the
        // repository.
        return Preconditions.checkNotNull(module.provideService(apiClient.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
