package unnamed;

import dagger.internal.Preconditions;
import android.app.Activity;

import javax.inject.Provider;

/** Where the posts list's ads are placed: the activity showing the list (PostListModule.provideActivity). */
public final class AdPositioningFactory implements Provider<Activity> {
    public final PostListModule module;

    public AdPositioningFactory(PostListModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
