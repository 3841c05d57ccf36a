/*
 * Gives the post DAO by passing the database from its provider to EditorModule's
 * providePostRepository on each get. A null DAO throws a NullPointerException with the message
 * below, so this factory only returns a non-null PostDao.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's PostDao binding. */
public final class ProvidePostRepositoryFactory implements Factory<PostDao> {
    public final EditorModule module;
    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvidePostRepositoryFactory(EditorModule module, Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostDao get() {
        return Preconditions.checkNotNull(module.providePostRepository(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
