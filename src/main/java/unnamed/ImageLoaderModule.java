package unnamed;

/**
 * One of the ad settings the pages screen hands the ads adapter, held by the component. The MoPub
 * stand-in serves no ads and reads none of them.
 */
public final class ImageLoaderModule {
    public final AppComponent component;

    public ImageLoaderModule(AppComponent component) {
        this.component = component;
    }
}
