package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Makes the mapper from the server's page views to the screen's counts. */
public class StatisticsMapperProvider implements Provider<StatisticsMapper> {
    public final FragmentModule module;

    public StatisticsMapperProvider(FragmentModule module) {
        this.module = module;
    }

    @Override
    public StatisticsMapper get() {
        return Preconditions.checkNotNull(module.provideMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
