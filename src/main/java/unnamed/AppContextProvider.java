/*
 * Passes on the application from the component's ApplicationModule, typed as Context; the cast
 * requires the component to be an AppComponentImpl.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

/** Hands on the application, as a Context. */
public class AppContextProvider implements Provider<Context> {
    public final AppComponent component;

    public AppContextProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Context get() {
        // A null application throws NullPointerException with this message rather than being
        // returned.
        return Preconditions.checkNotNull(((AppComponentImpl) component).applicationModule.application,
                "Cannot return null from a non-@Nullable component method");
    }
}
