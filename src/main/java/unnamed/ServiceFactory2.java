/*
 * Builds a new me2 on each get call from one value taken from each of four providers, keeping no
 * instance between calls.
 */
package unnamed;

import android.content.Context;

/** Creates {@link me2} instances from the given providers. */
public final class ServiceFactory2 implements na3 {
    /** Provides the application context. */
    public final ua3<Context> contextProvider;
    public final ua3<qo3> environmentProvider;
    public final ua3<lp2> sessionStoreProvider;
    public final ua3<lk1> clockProvider;

    public ServiceFactory2(ua3<Context> contextProvider, ua3<qo3> environmentProvider,
                           ua3<lp2> sessionStoreProvider, ua3<lk1> clockProvider) {
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in the order context, environment, session store, clock, the order
        // in which the me2 constructor takes them.
        return new me2(contextProvider.get(), environmentProvider.get(), sessionStoreProvider.get(),
                clockProvider.get());
    }
}
