package unnamed;

/**
 * One of the ad settings the pages screen hands the ads adapter, held by the component. The MoPub
 * stand-in serves no ads and reads none of them.
 */
public final class NetworkModule2 {
    public final AppComponent component;

    public NetworkModule2(AppComponent component) {
        this.component = component;
    }
}
