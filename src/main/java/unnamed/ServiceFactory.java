/*
 * On every get call, creates a new ContextInfoSource from the current values of a TaskRunnerBase
 * provider and a Context provider. The constructor takes the service provider first.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements Factory {
    public final Provider2<Context> contextProvider;
    public final Provider2<TaskRunnerBase> serviceProvider;

    public ServiceFactory(Provider2<TaskRunnerBase> serviceProvider, Provider2<Context> contextProvider) {
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ContextInfoSource(this.serviceProvider.get(), this.contextProvider.get());
    }
}
