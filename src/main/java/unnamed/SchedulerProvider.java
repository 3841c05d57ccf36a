/*
 * Hands out the app component's main-thread scheduler as a javax.inject Provider, checked against
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** The component's main-thread scheduler. */
public class SchedulerProvider implements Provider<Scheduler> {
    public final AppComponent component;

    public SchedulerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        // The cast requires the component to be an AppComponentImpl; any other implementation
        // throws ClassCastException here.
        Scheduler value = ((AppComponentImpl) component).uiScheduler();
        // A null scheduler throws NullPointerException with this message instead of being
        // returned.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
