/*
 * Supplies a Scheduler by asking the component for its UI scheduler on every get; a null answer
 * fails at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Where the results reach the pages screen: the component's main-thread scheduler. */
public final class PageDbModule implements Provider<Scheduler> {
    public final AppComponent component;

    public PageDbModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        // The cast requires the component to be an AppComponentImpl; any other AppComponent throws
        // ClassCastException here.
        return Preconditions.checkNotNull(((AppComponentImpl) component).uiScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }
}
