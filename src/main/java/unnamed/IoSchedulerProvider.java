/*
 * Supplies the io Scheduler by casting the component to AppComponentImpl and calling ioScheduler;
 * any other AppComponent implementation fails the cast with a ClassCastException.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Hands on the component's ioScheduler. */
public class IoSchedulerProvider implements Provider<Scheduler> {
    public final AppComponent component;

    public IoSchedulerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        // A null scheduler throws here, before it reaches any subscribe call.
        return Preconditions.checkNotNull(((AppComponentImpl) component).ioScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }
}
