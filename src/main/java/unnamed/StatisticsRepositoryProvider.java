/*
 * Builds a StatisticsRepository through FragmentModule.provideRepository. It pulls the settings,
 * API service, connectivity manager and mapper from their providers anew on each get(). Whatever
 * the module returns is handed on once it passes the null check.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.net.ConnectivityManager;

import javax.inject.Provider;

/** Makes the repository of the current blog's page views. */
public class StatisticsRepositoryProvider implements Provider<StatisticsRepository> {
    public final FragmentModule module;
    public final Provider<AppSettings> cache;
    public final Provider<ApiService> service;
    public final Provider<ConnectivityManager> connectivity;
    public final Provider<StatisticsMapper> mapper;

    public StatisticsRepositoryProvider(FragmentModule module, Provider<AppSettings> cache, Provider<ApiService> service,
                                        Provider<ConnectivityManager> connectivity, Provider<StatisticsMapper> mapper) {
        this.module = module;
        this.cache = cache;
        this.service = service;
        this.connectivity = connectivity;
        this.mapper = mapper;
    }

    @Override
    public StatisticsRepository get() {
        // The four get() calls run in argument order before the module is called. A null
        // repository throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRepository(cache.get(), service.get(), connectivity.get(),
                mapper.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
