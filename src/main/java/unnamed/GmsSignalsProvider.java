/*
 * Supplies a shared singleton whose get builds a new RequestUrlSet on each call from the
 * will-update, did-update and failed-to-update GMS signals events, failing if the result is null.
 */
package unnamed;

public final class GmsSignalsProvider implements InstanceProvider
{
    public static final GmsSignalsProvider INSTANCE;
    
    @Override
    public final Object get() {
        RequestUrlSet urlSet = new RequestUrlSet(RequestEventType.REQUEST_WILL_UPDATE_GMS_SIGNALS, RequestEventType.REQUEST_DID_UPDATE_GMS_SIGNALS, RequestEventType.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS);
        Preconditions3.checkNotNull(urlSet, "Cannot return null from a non-@Nullable @Provides method");
        return urlSet;
    }

    static {
        INSTANCE = new GmsSignalsProvider();
    }
}
