package unnamed;

import javax.inject.Provider;

/** The user's role on the current blog, from the component (edit and delete depend on it). */
public final class ContextModule implements Provider<String> {
    public final AppComponent2 component;

    public ContextModule(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public String get() {
        AppSettings settings = ((AppComponentImpl) component).appSettings();
        Preconditions2.checkNotNull(settings, "Cannot return null from a non-@Nullable component method");
        return settings.getRole();
    }
}
