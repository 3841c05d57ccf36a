/*
 * Hands on the activity from the comments list module's provideActivity on each get, and throws a
 * NullPointerException with the message below if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.app.Activity;

import javax.inject.Provider;

public class ProvideActivityFactory implements Provider<Activity> {
    public final CommentsListModule module;

    public ProvideActivityFactory(CommentsListModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
