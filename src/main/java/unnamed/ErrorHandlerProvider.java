package unnamed;

import javax.inject.Provider;

/** Hands on the app's logger, which the statistics screen's errors go to. */
public class ErrorHandlerProvider implements Provider<Logging> {
    public final AppComponent component;

    public ErrorHandlerProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Logging get() {
        return Logging.logger;
    }
}
