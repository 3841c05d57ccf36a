/*
 * Provider that returns the component's I/O scheduler, failing fast with a descriptive message if
 * the component hands back null.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;

public class ComponentSupplier implements Provider {

    public final AppComponent holder;

    public ComponentSupplier(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public Object get() {
        // The holder must be an AppComponentImpl; any other AppComponent makes this cast throw.
        Scheduler toSuppl = ((AppComponentImpl) this.holder).ioScheduler();
        Preconditions.checkNotNull(toSuppl, "Cannot return null from a non-@Nullable component method");
        return toSuppl;
    }
}
