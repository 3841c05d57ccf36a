/*
 * Factory for the post DAO. Each get fetches the database from its provider and asks the module
 * for the DAO. It throws with the given message if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;
import javax.inject.Provider;

public final class ProvidesDaoFactory implements Provider {

    public final DatabaseModule module;

    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvidesDaoFactory(DatabaseModule module, Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // Whether the same database instance comes back on each call is up to the database
        // provider.
        IxriNixDatabase database = databaseProvider.get();
        PostDao dao = module.providePostDao(database);

        // Ensure that method does not return null.
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");

        return dao;
    }
}
