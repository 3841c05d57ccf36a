package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** The connectivity checker of an activity, on the context that the given provider gives. */
public class ConnectivityCheckerFactory implements Provider<ConnectivityChecker> {
    public final ActivityModule module;
    public final Provider<?> contextProvider;

    public ConnectivityCheckerFactory(ActivityModule module, Provider<?> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityChecker get() {
        return new ConnectivityChecker((Context) contextProvider.get());
    }
}
