/*
 * Supplies the comment store kept on the device: each get takes the database from its provider and
 * passes it to the reply module's provideCommentStore, and a null store throws at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The comments kept on the device, in the app's database. */
public class ProvideCommentStoreFactory implements Provider<CommentStore> {
    public final ReplyToCommentModule module;
    public final Provider<Context> contextProvider;
    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvideCommentStoreFactory(ReplyToCommentModule module, Provider<Context> contextProvider,
                                      Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CommentStore get() {
        // The database is fetched before the module runs, so a failing database provider stops the
        // call before any store is made.
        return Preconditions.checkNotNull(module.provideCommentStore(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
