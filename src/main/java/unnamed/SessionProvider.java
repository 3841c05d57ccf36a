/*
 * Supplies the BloggerService built by the app component, asking the component again on each get()
 * instead of keeping one.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The component's Blogger v2 (Atom) service. */
public class SessionProvider implements Provider<BloggerService> {
    public final AppComponent component;

    public SessionProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public BloggerService get() {
        // The component must be an AppComponentImpl, or this cast throws ClassCastException.
        BloggerService value = ((AppComponentImpl) component).bloggerService();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
