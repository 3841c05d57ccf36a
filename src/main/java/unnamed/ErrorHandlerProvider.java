package unnamed;

import javax.inject.Provider;

/** Hands on the app's logger, which the statistics screen's errors go to. */
public class ErrorHandlerProvider implements Provider<Logging> {
    public final AppComponent2 component;

    public ErrorHandlerProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Logging get() {
        return Logging.logger;
    }
}
