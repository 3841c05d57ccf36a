package unnamed;

import android.app.Activity;

import com.mopub.nativeads.MoPubRecyclerAdapter;

import javax.inject.Provider;

/**
 * The ads adapter of the pages screen: it wraps the pages adapter, so the list shows the pages
 * (and the ads, where an ad server answers).
 */
public final class PageListUseCaseFactory implements Provider<MoPubRecyclerAdapter> {
    public final PageListFragmentModule module;
    public final Provider<Activity> activity;
    public final Provider<PageAdapter> pageAdapter;
    /** The ad settings (renderers, targeting) the ad SDK would read; the stand-in reads none. */
    public final Object[] adSettings;

    public PageListUseCaseFactory(PageListFragmentModule module, Provider<Activity> activity, Provider<PageAdapter> pageAdapter,
                                  ClockModule clockModule, NetworkModule2 networkModule, ImageLoaderModule imageLoaderModule,
                                  Object configModule) {
        this.module = module;
        this.activity = activity;
        this.pageAdapter = pageAdapter;
        this.adSettings = new Object[] {clockModule, networkModule, imageLoaderModule, configModule};
    }

    @Override
    public MoPubRecyclerAdapter get() {
        return new MoPubRecyclerAdapter(activity.get(), pageAdapter.get());
    }
}
