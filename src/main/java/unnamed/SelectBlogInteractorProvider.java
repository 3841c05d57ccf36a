/*
 * Builds a new SelectBlogInteractor on each get from the database, the API service, the settings
 * and WorkManager.
 */
package unnamed;

import androidx.work.WorkManager;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The blog selection use case of the blog selection screen. */
public class SelectBlogInteractorProvider implements Provider<SelectBlogInteractor> {
    public final ActivityModule module;
    public final Provider<IxriNixDatabase> database;
    public final Provider<ApiService> apiService;
    public final Provider<AppSettings> settings;
    /**
     * Supplies the WorkManager that the interactor enqueues the post and page fetches on.
     */
    public final Provider<WorkManager> cache;

    public SelectBlogInteractorProvider(ActivityModule module, Provider<IxriNixDatabase> database,
                                        Provider<ApiService> apiService, Provider<AppSettings> settings,
                                        Provider<WorkManager> cache) {
        this.module = module;
        this.database = database;
        this.apiService = apiService;
        this.settings = settings;
        this.cache = cache;
    }

    @Override
    public SelectBlogInteractor get() {
        // Each call draws a fresh instance from the four providers, in the interactor's
        // constructor order; module is held but not used here.
        return new SelectBlogInteractor(database.get(), apiService.get(), settings.get(), cache.get());
    }
}
