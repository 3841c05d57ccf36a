/*
 * Hands on the v3 posts service from the app component, reading it on each get; the component is
 * cast to AppComponentImpl, so any other AppComponent makes the cast throw ClassCastException.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the component's v3 posts service. */
public final class PostSourceProvider implements Provider<BloggerV3Service> {
    public final AppComponent component;

    public PostSourceProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public BloggerV3Service get() {
        return Preconditions.checkNotNull(((AppComponentImpl) component).getPostSource(),
                "Cannot return null from a non-@Nullable component method");
    }
}
