/*
 * Supplies the pages screen's fragment as the listener that page rows report to.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Who the page rows report to: the pages screen. */
public final class PagesApiFactory implements Provider<PageActionListener> {
    public final PageListFragmentModule module;

    public PagesApiFactory(PageListFragmentModule module) {
        this.module = module;
    }

    @Override
    public PageActionListener get() {
        // The owning fragment itself is returned, so row actions go straight to it; a null owner
        // fails here.
        return Preconditions.checkNotNull(module.owner, "Cannot return null from a non-@Nullable @Provides method");
    }
}
