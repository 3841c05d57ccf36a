/*
 * Supplies the ui Scheduler by casting the component to AppComponentImpl and calling uiScheduler;
 * any other AppComponent implementation fails the cast.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Hands on the component's uiScheduler. */
public class MainSchedulerProvider implements Provider<Scheduler> {
    public final AppComponent component;

    public MainSchedulerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        // A null scheduler throws here, before it reaches any observeOn call.
        return Preconditions.checkNotNull(((AppComponentImpl) component).uiScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }
}
