/*
 * Stateless factory, shared through INSTANCE, that builds a new RequestUrlSet from three fixed
 * request event types on each get call and checks that the result is not null.
 */
package unnamed;

public final class RequestStatesFactory implements Factory {
  @Override
  public final Object get() {
    RequestUrlSet urlSet =
        new RequestUrlSet(
            RequestEventType.REQUEST_WILL_MAKE_NETWORK_REQUEST,
            RequestEventType.REQUEST_DID_RECEIVE_NETWORK_RESPONSE,
            RequestEventType.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST);
    Checks.checkNotNull(urlSet, "Cannot return null from a non-@Nullable @Provides method");
    return urlSet;
  }

  public static final RequestStatesFactory INSTANCE = new RequestStatesFactory();
}
