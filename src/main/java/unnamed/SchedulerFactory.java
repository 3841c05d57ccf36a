/*
 * Builds a new ServiceExecutor from a context, a scheduled executor service and an executor on
 * every get, reading each provider at that moment.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory implements TypedSource {
    public final Provider3<Context> contextProvider;
    public final Provider3<ScheduledExecutorService> executorServiceProvider;
    public final Provider3<Executor> executorProvider;

    public SchedulerFactory(Provider3<Context> provider3, Provider3<ScheduledExecutorService> provider32, Provider3<Executor> provider33) {
        this.contextProvider = provider3;
        this.executorServiceProvider = provider32;
        this.executorProvider = provider33;
    }

    @Override
    public final Object get() {
        return new ServiceExecutor(this.contextProvider.get(), this.executorServiceProvider.get(), this.executorProvider.get());
    }
}
