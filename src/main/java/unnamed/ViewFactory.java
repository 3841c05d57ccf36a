/*
 * Supplies the activity held by ActivityModule as a PostListView.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The search screen's view: the activity. */
public final class ViewFactory implements Provider<PostListView> {
    public final ActivityModule module;

    public ViewFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public PostListView get() {
        // A null fails the check first; an object that is not a PostListView throws
        // ClassCastException.
        return (PostListView) Preconditions.checkNotNull(module.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
