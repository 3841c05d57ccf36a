/*
 * Supplies the component's posts service on every get, and fails at once if the component answers
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The component's Blogger v3 posts service. */
public class PostApiProvider implements Provider<BloggerV3Service> {
    public final AppComponent component;

    public PostApiProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public BloggerV3Service get() {
        // The cast requires an AppComponentImpl; the value is fetched, checked, then returned, so
        // a null never leaves this method.
        BloggerV3Service value = ((AppComponentImpl) component).getPostSource();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
