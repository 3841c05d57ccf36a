/*
 * Produces a ParsedResult for the webview cookie store. It asks a CookieComponent for that store,
 * runs the request on its owner's executor with the context wrapped in a CookieContextWrapper, and
 * waits for the outcome. Any Exception goes to a CookieExceptionHandler built with
 * CookieStoreModule.FALLBACK.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieStoreProvider implements TypedSource {

    public final Provider3<CookieComponent> sessionFactory;
    public final Provider3<Context> contextProvider;

    public WebViewCookieStoreProvider(
        Provider3<CookieComponent> sessionFactory,
        Provider3<Context> contextProvider
    ) {
        this.sessionFactory = sessionFactory;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        CookieComponent cookieComponent = sessionFactory.get();
        Context context = contextProvider.get();

        PendingRequest pendingRequest = cookieComponent.request(CookieStoreType.WEBVIEW_COOKIE);
        // The wait is bounded at one second, and failures go to the fallback handler.
        Object result = pendingRequest
                .execute(
                    new CookieContextWrapper(context),
                    pendingRequest.owner.executor
                )
                .timeout(1L, TimeUnit.SECONDS)
                .handle(
                    Exception.class,
                    new CookieExceptionHandler(CookieStoreModule.FALLBACK)
                )
                .get();
        // A null result throws with this message instead of being returned.
        CommonUtils.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return (ParsedResult) result;
    }
}
