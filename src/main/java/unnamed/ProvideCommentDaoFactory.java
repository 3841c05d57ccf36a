/*
 * Gives the comment DAO by passing the database from its provider to the reply module's
 * provideCommentDao on each get; a null DAO throws a NullPointerException with the message below
 * instead of reaching callers.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

public class ProvideCommentDaoFactory implements Provider<CommentDao> {
    public final ReplyToCommentModule module;
    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvideCommentDaoFactory(ReplyToCommentModule module, Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CommentDao get() {
        return Preconditions.checkNotNull(module.provideCommentDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
