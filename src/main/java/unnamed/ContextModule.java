package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The user's role on the current blog, from the component (edit and delete depend on it). */
public final class ContextModule implements Provider<String> {
    public final AppComponent component;

    public ContextModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public String get() {
        return Preconditions.checkNotNull(((AppComponentImpl) component).blogRole(),
                "Cannot return null from a non-@Nullable component method");
    }
}
