/*
 * Supplies the component's page repository on every get; a null answer fails at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The server's pages (Blogger v3), from the component. */
public final class PageSyncModule implements Provider<PageRepository> {
    public final AppComponent component;

    public PageSyncModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public PageRepository get() {
        // The cast requires an AppComponentImpl; any other AppComponent throws ClassCastException
        // here.
        return Preconditions.checkNotNull(((AppComponentImpl) component).pageRepository(),
                "Cannot return null from a non-@Nullable component method");
    }
}
