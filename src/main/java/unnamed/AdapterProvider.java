package unnamed;

import javax.inject.Provider;

/** The blog list's adapter; a tapped blog goes to the screen's view. */
public class AdapterProvider implements Provider<SelectBlogAdapter> {
    public final ActivityModule module;
    public final Provider<?> viewProvider;

    public AdapterProvider(ActivityModule module, Provider<?> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }

    @Override
    public SelectBlogAdapter get() {
        return new SelectBlogAdapter((SelectBlogView) viewProvider.get());
    }
}
