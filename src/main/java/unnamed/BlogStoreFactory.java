/*
 * Supplies the blog DAO by passing the current database to the module's provideBlogDao on every
 * get.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The blog DAO, from DaoProvider.provideBlogDao. A null result fails here. */
public final class BlogStoreFactory implements Provider<BlogDao> {
    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public BlogStoreFactory(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public BlogDao get() {
        // Dagger's checkNotNull throws a NullPointerException with this message when
        // provideBlogDao returns null.
        return Preconditions.checkNotNull(module.provideBlogDao(database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
