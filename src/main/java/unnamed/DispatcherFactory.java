/*
 * Builds a new Dispatcher on each get() call from the data source and executor that the two
 * injected providers return. The constructor only stores the providers, so neither is asked for
 * anything until get() runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherFactory implements na3 {

    public final ua3<DataSource> dataProvider;
    public final ua3<Executor> executorProvider;

    public DispatcherFactory(ua3<DataSource> dataProvider, ua3<Executor> executorProvider) {
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        DataSource dataProvider = (DataSource)this.dataProvider.get();
        Executor executorProvider = (Executor)this.executorProvider.get();
        Dispatcher dispatcher = new Dispatcher<>(dataProvider, executorProvider);
        m90.a(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return dispatcher;
    }
}
