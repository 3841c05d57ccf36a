/*
 * Supplies the page DAO by passing the database from its provider to the DaoProvider module on
 * every get.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The page DAO, from DaoProvider.providePageDao. A null result fails here. */
public final class PageStoreFactory implements Provider<PageDao> {
    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public PageStoreFactory(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public PageDao get() {
        // The database is drawn from its provider before the module is called; a null DAO from the
        // module throws NullPointerException here.
        return Preconditions.checkNotNull(module.providePageDao(database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
