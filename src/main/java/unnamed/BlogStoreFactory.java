package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The blog DAO, from DaoProvider.provideAccountDao. A null result fails here. */
public final class BlogStoreFactory implements Provider<DataAccessDao> {
    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public BlogStoreFactory(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public DataAccessDao get() {
        return Preconditions2.checkNotNull(module.provideAccountDao(database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
