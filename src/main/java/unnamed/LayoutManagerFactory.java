/*
 * Gives the search results a top-to-bottom LinearLayoutManager on the injected context. Each get
 * makes a new one, because a layout manager can be attached to only one RecyclerView.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Provider;

/** The search results are a vertical list. */
public final class LayoutManagerFactory implements Provider<RecyclerView.LayoutManager> {
    public final ActivityModule module;
    public final Provider<Context> context;

    public LayoutManagerFactory(ActivityModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        // Passing false for reverseLayout keeps the first item at the top.
        return new LinearLayoutManager(context.get(), LinearLayoutManager.VERTICAL, false);
    }
}
