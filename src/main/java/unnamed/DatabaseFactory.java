/*
 * Dagger-style provider: each get call pulls a Context from databaseSupplier, asks the module for
 * a CommentDao built from it and returns that DAO.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

public final class DatabaseFactory implements Provider {

    public final CommentsListModule module;
    public final Provider<Context> databaseSupplier;

    public DatabaseFactory(CommentsListModule module, Provider<Context> databaseSupplier) {
        this.module = module;
        this.databaseSupplier = databaseSupplier;
    }

    @Override
    public Object get() {
        CommentDao accessor = module.provideAccessor(databaseSupplier.get());
        // A null DAO throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(accessor, "Cannot return null from a non-@Nullable @Provides method");
        return accessor;
    }
}
