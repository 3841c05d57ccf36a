package unnamed;

/**
 * A screen's handle on the component's configuration; the pages screen hands it to the ads adapter
 * as one of its ad settings (the MoPub stand-in reads none).
 */
public final class ConfigModule {
    public final AppComponent component;

    public ConfigModule(AppComponent component) {
        this.component = component;
    }
}
