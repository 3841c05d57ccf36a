/*
 * Returns the Application from the component's ApplicationModule as a Context on each get, with no
 * null check, unlike AppContextProvider.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** The application context, from the application's component. */
public class AppContextModule implements Provider<Context> {
    public final AppComponent component;

    public AppContextModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public Context get() {
        return ((AppComponentImpl) component).applicationModule.application;
    }
}
