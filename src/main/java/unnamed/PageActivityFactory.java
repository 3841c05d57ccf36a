package unnamed;

import dagger.internal.Preconditions;
import android.app.Activity;

import javax.inject.Provider;

/** The activity that hosts the pages screen (the ads adapter is made for it). */
public final class PageActivityFactory implements Provider<Activity> {
    public final PageListFragmentModule module;

    public PageActivityFactory(PageListFragmentModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(module.owner.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
