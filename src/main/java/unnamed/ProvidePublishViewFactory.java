/*
 * Hands on the editor's publish view from EditorModule's providePublishView on each get; a null
 * view throws a NullPointerException with the message below.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's PublishView binding. */
public final class ProvidePublishViewFactory implements Factory<PublishView> {
    public final EditorModule module;

    public ProvidePublishViewFactory(EditorModule module) {
        this.module = module;
    }

    @Override
    public PublishView get() {
        return Preconditions.checkNotNull(module.providePublishView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
