/*
 * Supplies the statistics screen's view by asking FragmentModule on each get().
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the statistics screen as its view. */
public class StatisticsViewProvider implements Provider<StatisticsView> {
    public final FragmentModule module;

    public StatisticsViewProvider(FragmentModule module) {
        this.module = module;
    }

    @Override
    public StatisticsView get() {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
