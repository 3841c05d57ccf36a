/*
 * Builds the page fetch's notifier from a context provider and a settings provider.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** The page fetch's notifier, on the screen's context and the app's settings. */
public final class PageShareFactory implements Provider<PageNotifier> {
    public final PageListFragmentModule module;
    public final Provider<Context> context;
    public final Provider<AppSettings> settings;

    public PageShareFactory(PageListFragmentModule module, Provider<Context> context, Provider<AppSettings> settings) {
        this.module = module;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public PageNotifier get() {
        // A new notifier per get, holding the context and settings the providers return at that
        // moment.
        return new PageNotifier(context.get(), settings.get());
    }
}
