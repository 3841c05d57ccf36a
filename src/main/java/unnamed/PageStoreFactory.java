package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The page DAO, from DaoProvider.provideDraftDao. A null result fails here. */
public final class PageStoreFactory implements Provider<BlogPreferences> {
    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public PageStoreFactory(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public BlogPreferences get() {
        return Preconditions2.checkNotNull(module.provideDraftDao(database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
