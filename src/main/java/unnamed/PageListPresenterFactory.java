package unnamed;

import com.bumptech.glide.util.ViewPreloadSizeProvider;

import javax.inject.Provider;

/** The pages adapter: rows report to the listener and show edit and delete by the user's role. */
public final class PageListPresenterFactory implements Provider<PageAdapter> {
    public final PageListFragmentModule module;
    public final Provider<PageActionListener> listener;
    public final Provider<String> userRole;

    public PageListPresenterFactory(PageListFragmentModule module, Provider<PageActionListener> listener,
                                    Provider<String> userRole) {
        this.module = module;
        this.listener = listener;
        this.userRole = userRole;
    }

    @Override
    public PageAdapter get() {
        return new PageAdapter(listener.get(), new ViewPreloadSizeProvider<>(), userRole.get());
    }
}
