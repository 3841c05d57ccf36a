/*
 * Singleton factory whose get builds a new RequestUrlSet that pairs the will-build, did-build and
 * failed-to-build URL request events.
 */
package unnamed;

/**
 * Provides a {@link RequestUrlSet} for the URL-building request events.
 */
public final class BuildUrlProvider implements Factory {
    public static final BuildUrlProvider INSTANCE = new BuildUrlProvider();

    @Override
    public final Object get() {
        RequestUrlSet requestUrlSet = new RequestUrlSet(
                RequestEventType.REQUEST_WILL_BUILD_URL,
                RequestEventType.REQUEST_DID_BUILD_URL,
                RequestEventType.REQUEST_FAILED_TO_BUILD_URL);
        // A constructor never yields null, so this check always passes.
        Preconditions3.checkNotNull(requestUrlSet,
                "Cannot return null from a non-@Nullable @Provides method");
        return requestUrlSet;
    }
}
