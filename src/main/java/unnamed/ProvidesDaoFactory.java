package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

public final class ProvidesDaoFactory implements ProviderSupplier {

    public final DatabaseModule module;

    public final Supplier<IxriNixDatabase> databaseProvider;

    public ProvidesDaoFactory(DatabaseModule module, Supplier<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Builds the comment DAO from the supplied database on every call. It throws rather than
     * returning null, since the provider is not nullable.
     */
    @Override
    public Object get() {
        IxriNixDatabase database = databaseProvider.get();
        CommentDao2 dao = module.provideCommentDao(database);

        // Ensure that method does not return null.
        Preconditions2.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");

        return dao;
    }
}
