package unnamed;

import android.content.Context;

/**
 * Creates {@link jg2} instances from the given providers.
 */
public final class ConfiguredServiceFactory implements na3 {
    public final ua3<nh2<kk2>> eventsProvider;
    public final ua3<lp2> sessionStoreProvider;
    /** Provides the application context. */
    public final ua3<Context> contextProvider;
    public final ua3<e61> featureFlagsProvider;

    public ConfiguredServiceFactory(ua3<nh2<kk2>> eventsProvider, ua3<lp2> sessionStoreProvider,
                                    ua3<Context> contextProvider, ua3<e61> featureFlagsProvider) {
        this.eventsProvider = eventsProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.contextProvider = contextProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    /**
     * Creates the instance.
     * @return a new instance built from the provided values.
     */
    @Override public final Object get() {
        // Every call builds a new jg2 and reads each provider once. Arguments follow the order
        // events, session store, context, feature flags.
        return new jg2(eventsProvider.get(), sessionStoreProvider.get(), contextProvider.get(),
                featureFlagsProvider.get());
    }
}
