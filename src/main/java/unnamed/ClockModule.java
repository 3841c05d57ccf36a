package unnamed;

/**
 * One of the ad settings the pages screen hands the ads adapter, held by the component. The MoPub
 * stand-in serves no ads and reads none of them.
 */
public final class ClockModule {
    public final AppComponent component;

    public ClockModule(AppComponent component) {
        this.component = component;
    }
}
