/*
 * Provides a PostDao by handing the database from its provider to module.providePostDao on every
 * get. A null DAO is rejected through Dagger's Preconditions with the message shown.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;
import javax.inject.Provider;

public final class BloggerDaoProvider implements Provider {

    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public BloggerDaoProvider(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public Object get() {
        PostDao dao = module.providePostDao(database.get());
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
