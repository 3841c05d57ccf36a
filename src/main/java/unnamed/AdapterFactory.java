/*
 * Builds a new SearchAdapter on each get, with the activity from ActivityModule as the rows'
 * PostListView and a fresh diff callback from the injected provider.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import javax.inject.Provider;

/** The search results' adapter; the activity is the rows' listener. */
public final class AdapterFactory implements Provider<DiffListAdapter> {
    public final ActivityModule module;
    public final Provider<DiffUtil.ItemCallback<ListItem>> diffCallback;

    public AdapterFactory(ActivityModule module, Provider<DiffUtil.ItemCallback<ListItem>> diffCallback) {
        this.module = module;
        this.diffCallback = diffCallback;
    }

    @Override
    public DiffListAdapter get() {
        // The activity must implement PostListView, or this cast throws ClassCastException.
        return new SearchAdapter((PostListView) module.get(), diffCallback.get());
    }
}
