/*
 * Passes on the component's ApiService, which Retrofit creates once from the Blogger v3 instance
 * and the component then reuses.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The component's Blogger v3 users, blogs and pageviews service. */
public class ApiClientProvider implements Provider<ApiService> {
    public final AppComponent component;

    public ApiClientProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public ApiService get() {
        ApiService value = ((AppComponentImpl) component).apiService();
        // A null service throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
