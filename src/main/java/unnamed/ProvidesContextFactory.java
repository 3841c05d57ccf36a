/*
 * Wraps the context from its provider in a new ContextHolder on every get call, so no two calls
 * share a holder.
 */
package unnamed;

import android.content.Context;

public final class ProvidesContextFactory implements TypedSource {

    public final Provider3<Context> contextProvider;

    public ProvidesContextFactory(Provider3<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();

        return new ContextHolder(context);
    }
}
