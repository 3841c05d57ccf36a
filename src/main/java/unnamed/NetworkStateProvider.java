/*
 * On each get, asks the application held by the component's applicationModule for the connectivity
 * system service, casts it to ConnectivityManager and refuses null.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.net.ConnectivityManager;

import javax.inject.Provider;

/** Hands on the system's connectivity service, which tells whether the device is online. */
public class NetworkStateProvider implements Provider<ConnectivityManager> {
    public final AppComponent component;

    public NetworkStateProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public ConnectivityManager get() {
        // getSystemService may return null when the service is unavailable; checkNotNull turns
        // that into an immediate NullPointerException.
        return Preconditions.checkNotNull((ConnectivityManager) ((AppComponentImpl) component).applicationModule.application
                .getSystemService(Context.CONNECTIVITY_SERVICE), "Cannot return null from a non-@Nullable component method");
    }
}
