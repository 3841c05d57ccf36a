/*
 * Supplies the NotificationCenter from the app component on each get call. The cast requires an
 * AppComponentImpl, and a null result makes Preconditions.checkNotNull throw with the given
 * message.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public class NotificationCenterProvider implements Provider {
    public final AppComponent component;

    public NotificationCenterProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        NotificationCenter notifier = ((AppComponentImpl) this.component).notificationCenter();
        Preconditions.checkNotNull(notifier, "Cannot return null from a non-@Nullable component method");
        return notifier;
    }
}
