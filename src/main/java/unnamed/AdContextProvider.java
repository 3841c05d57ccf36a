/*
 * Returns the Application held by the component's ApplicationModule, typed as Context, read from
 * the module's field on each get call.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

/** The context native ads are requested with: the application. */
public final class AdContextProvider implements Provider<Context> {
    public final AppComponent component;

    public AdContextProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Context get() {
        // The cast to AppComponentImpl throws ClassCastException for any other AppComponent
        // implementation.
        return Preconditions.checkNotNull(((AppComponentImpl) component).applicationModule.application,
                "Cannot return null from a non-@Nullable component method");
    }
}
