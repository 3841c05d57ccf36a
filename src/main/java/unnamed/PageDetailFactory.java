/*
 * Builds a page DAO provider on top of a database provider, for the pages screen's graph.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The page DAO of the app's database. */
public final class PageDetailFactory implements Provider<PageDao> {
    public final PageListFragmentModule module;
    public final Provider<IxriNixDatabase> database;

    public PageDetailFactory(PageListFragmentModule module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public PageDao get() {
        // The database comes from its provider on each get, and its pageDao is returned as is; a
        // null DAO fails here with a NullPointerException.
        return Preconditions.checkNotNull(database.get().pageDao(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
