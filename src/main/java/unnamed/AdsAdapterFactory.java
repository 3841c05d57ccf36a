package unnamed;

import dagger.internal.Preconditions;
import android.app.Activity;

import com.mopub.nativeads.MoPubRecyclerAdapter;

import javax.inject.Provider;

/**
 * The posts with native ads among them (PostListModule.provideAdsAdapter). The ad context, settings,
 * image loader and analytics are what an ad SDK would render and report with; the ad adapter
 * stand-in needs only the activity and the list.
 */
public final class AdsAdapterFactory implements Provider<MoPubRecyclerAdapter> {
    public final PostListModule module;
    public final Provider<Activity> positioning;
    public final Provider<PostAdapter> postAdapter;
    public final Provider adContext;
    public final Provider adSettings;
    public final Provider adImageLoader;
    public final Provider adAnalytics;

    public AdsAdapterFactory(PostListModule module, Provider<Activity> positioning, Provider<PostAdapter> postAdapter,
                             Provider adContext, Provider adSettings, Provider adImageLoader, Provider adAnalytics) {
        this.module = module;
        this.positioning = positioning;
        this.postAdapter = postAdapter;
        this.adContext = adContext;
        this.adSettings = adSettings;
        this.adImageLoader = adImageLoader;
        this.adAnalytics = adAnalytics;
    }

    @Override
    public MoPubRecyclerAdapter get() {
        return Preconditions.checkNotNull(module.provideAdsAdapter(positioning.get(), postAdapter.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
