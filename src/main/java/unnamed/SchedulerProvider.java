package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** The component's main-thread scheduler. */
public class SchedulerProvider implements Provider<Scheduler> {
    public final AppComponent2 component;

    public SchedulerProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        Scheduler value = ((AppComponentImpl) component).uiScheduler();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
