/*
 * Builds a new SearchUseCase on each get from the v3 posts service, the post DAO and the post
 * repository.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.blogger.v3.models.Post;

import javax.inject.Provider;

/** The search screen's use case: the v3 posts service, the post DAO and the post repository. */
public final class SearchUseCaseFactory implements Provider<SearchUseCase> {
    public final ActivityModule module;
    public final Provider<AppSettings> settings;
    public final Provider<PostRepository<Post>> repository;
    public final Provider<BloggerV3Service> postSource;
    public final Provider<PostDao> postDao;
    public final Provider<IxriNixDatabase> database;

    public SearchUseCaseFactory(ActivityModule module, Provider<AppSettings> settings, Provider<PostRepository<Post>> repository,
                                Provider<BloggerV3Service> postSource, Provider<PostDao> postDao,
                                Provider<IxriNixDatabase> database) {
        this.module = module;
        this.settings = settings;
        this.repository = repository;
        this.postSource = postSource;
        this.postDao = postDao;
        this.database = database;
    }

    @Override
    public SearchUseCase get() {
        // Only these three providers reach the use case. The blog to search comes later from the
        // settings in SearchUseCase.Params, not from the settings provider held here.
        return new SearchUseCase(postSource.get(), postDao.get(), repository.get());
    }
}
