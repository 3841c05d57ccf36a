/*
 * Each get() asks the component for its comments service and fails with a NullPointerException
 * carrying the message below if that is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Hands on the component's v3 comments API. */
public class CommentsServiceProvider implements Provider<CommentsService> {
    public final AppComponent component;

    public CommentsServiceProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public CommentsService get() {
        // The cast requires the component to be an AppComponentImpl; any other AppComponent makes
        // get() throw ClassCastException.
        return Preconditions.checkNotNull(((AppComponentImpl) component).commentsService(),
                "Cannot return null from a non-@Nullable component method");
    }
}
