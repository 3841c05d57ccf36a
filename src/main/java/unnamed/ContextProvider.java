/*
 * Supplies the Context of the page list fragment that owns the given module, throwing instead of
 * returning null.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import com.ixrinix.android.pages.ui.PageListFrament;
import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {


    public final PageListFragmentModule fragment;


    public ContextProvider(PageListFragmentModule fragment) {
        this.fragment = fragment;
    }


    @Override
    public Context get() {

        PageListFragmentModule fragment = this.fragment;
        // The module's owner must be a PageListFrament. Its getContext gives null while it is not
        // attached to a host, and the check below turns that into an exception.
        PageListFrament activity = (PageListFrament) fragment.owner;
        Context context = activity.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
