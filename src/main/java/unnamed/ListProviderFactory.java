/*
 * Supplies the post DAO on each get by taking the database from its provider and asking it for
 * postDao.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The post DAO of the search screen: the local posts table the results are kept in. */
public final class ListProviderFactory implements Provider<PostDao> {
    public final ActivityModule module;
    public final Provider<Context> context;
    public final Provider<IxriNixDatabase> database;

    public ListProviderFactory(ActivityModule module, Provider<Context> context, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.context = context;
        this.database = database;
    }

    @Override
    public PostDao get() {
        // If the database returns no DAO, this throws a NullPointerException with the given
        // message.
        return Preconditions.checkNotNull(database.get().postDao(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
