/*
 * Provider that returns the component's MoPubVideoNativeAdRenderer. Preconditions.checkNotNull
 * throws a NullPointerException with the given message if the renderer is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import javax.inject.Provider;

public class RendererProvider implements Provider {
    public final AppComponent module;

    public RendererProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        MoPubVideoNativeAdRenderer renderer = ((AppComponentImpl) this.module).getVideoNativeAdRenderer();
        Preconditions.checkNotNull(renderer, "Cannot return null from a non-@Nullable component method");
        return renderer;
    }
}
