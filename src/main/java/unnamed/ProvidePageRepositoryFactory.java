/*
 * Gives the page DAO by passing the database from its provider to EditorModule's
 * providePageRepository on each get. A null DAO throws a NullPointerException with the message
 * below, so this factory only returns a non-null PageDao.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's PageDao binding. */
public final class ProvidePageRepositoryFactory implements Factory<PageDao> {
    public final EditorModule module;
    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvidePageRepositoryFactory(EditorModule module, Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PageDao get() {
        return Preconditions.checkNotNull(module.providePageRepository(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
