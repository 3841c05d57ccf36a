/*
 * Gives a Glide RequestManager bound to the application, so its image loads follow the
 * application's lifecycle rather than an activity's.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import javax.inject.Provider;

/** Loads the native ads' pictures: Glide for the application. */
public final class AdImageLoaderProvider implements Provider<RequestManager> {
    public final AppComponent component;

    public AdImageLoaderProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public RequestManager get() {
        // Each get asks Glide anew; this class caches nothing.
        return Glide.with(((AppComponentImpl) component).applicationModule.application);
    }
}
