/*
 * Supplies a Scheduler by asking the component for its IO scheduler on every get; a null answer
 * fails at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Where the pages are loaded and deleted: the component's background scheduler. */
public final class PageApiModule implements Provider<Scheduler> {
    public final AppComponent component;

    public PageApiModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public Scheduler get() {
        // The cast requires the component to be an AppComponentImpl; any other AppComponent throws
        // ClassCastException here.
        return Preconditions.checkNotNull(((AppComponentImpl) component).ioScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }
}
