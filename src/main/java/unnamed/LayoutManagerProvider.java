/*
 * Builds a LinearLayoutManager from whatever the context provider returns, using the one-argument
 * constructor, which means vertical and not reversed.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Provider;

/** A vertical list's layout manager, on the screen's context. */
public class LayoutManagerProvider implements Provider<RecyclerView.LayoutManager> {
    public final ActivityModule module;
    public final Provider<?> contextProvider;

    public LayoutManagerProvider(ActivityModule module, Provider<?> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        // The provider is untyped, so the cast happens here; anything other than a Context makes
        // get throw ClassCastException.
        return new LinearLayoutManager((Context) contextProvider.get());
    }
}
