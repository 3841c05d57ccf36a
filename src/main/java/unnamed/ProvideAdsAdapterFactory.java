/*
 * Builds the ads adapter on each get. It takes the activity, the comments adapter and the video ad
 * renderer from their providers, in that order, and passes them to the comments list module's
 * provideAdsAdapter. A null result throws at once.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.app.Activity;

import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;

import javax.inject.Provider;

/** The ads adapter around the comments adapter, with the component's ad renderer. */
public class ProvideAdsAdapterFactory implements Provider<MoPubRecyclerAdapter> {
    public final CommentsListModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<CommentsAdapter> adapterProvider;
    public final Provider<MoPubVideoNativeAdRenderer> rendererProvider;

    public ProvideAdsAdapterFactory(CommentsListModule module, Provider<Activity> activityProvider,
                                    Provider<CommentsAdapter> adapterProvider,
                                    Provider<MoPubVideoNativeAdRenderer> rendererProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.adapterProvider = adapterProvider;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public MoPubRecyclerAdapter get() {
        // The three providers are all read before the module is called, and their values go in the
        // order activity, adapter, renderer, which matches provideAdsAdapter's parameters.
        return Preconditions.checkNotNull(module.provideAdsAdapter(activityProvider.get(), adapterProvider.get(),
                rendererProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
