/*
 * Builds the settings screen's blog-listing use case through SettingsModule.provideBlogsUseCase on
 * every get, reading each dependency from its provider at that moment.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** Makes the use case that lists the user's blogs for the settings screen. */
public class BlogsUseCaseProvider implements Provider<BlogsUseCase> {
    public final SettingsModule module;
    public final Provider<ApiService> apiService;
    public final Provider<IxriNixDatabase> database;
    public final Provider<BloggerService> bloggerService;
    public final Provider<AppSettings> settings;

    public BlogsUseCaseProvider(SettingsModule module, Provider<ApiService> apiService, Provider<IxriNixDatabase> database,
                                Provider<BloggerService> bloggerService, Provider<AppSettings> settings) {
        this.module = module;
        this.apiService = apiService;
        this.database = database;
        this.bloggerService = bloggerService;
        this.settings = settings;
    }

    @Override
    public BlogsUseCase get() {
        // Passes the database itself rather than a DAO. Dagger's checkNotNull throws a
        // NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideBlogsUseCase(apiService.get(), database.get(),
                bloggerService.get(), settings.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
