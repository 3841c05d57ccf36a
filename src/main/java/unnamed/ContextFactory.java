/*
 * Provider-style factory that returns the Context held by an AdRequestInfo and rejects null; the
 * static form lets callers get it without building a factory.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements TypedSource {

    public final AdRequestInfo module;

    public ContextFactory(AdRequestInfo adRequestInfo) {
        this.module = adRequestInfo;
    }

    public static Context provideContext(AdRequestInfo adRequestInfo) {
        Context context = adRequestInfo.context;
        Preconditions3.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        return provideContext(this.module);
    }
}
