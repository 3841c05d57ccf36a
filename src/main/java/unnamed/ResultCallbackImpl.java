/*
 * RemoteCall built from the given features and selfHandled flag, with null as the third base
 * argument; on delivery it passes the client and payload to callback.action.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class ResultCallbackImpl extends RemoteCall {
    public final Callback callback;

    public ResultCallbackImpl(Callback callback, Feature[] features, boolean selfHandled) {
        super(features, selfHandled, null);
        this.callback = callback;
    }

    @Override
    public final void deliver(Api.ApiClientBase apiClientBase, ResultPayload resultPayload) {
        callback.action.accept(apiClientBase, resultPayload);
    }
}
