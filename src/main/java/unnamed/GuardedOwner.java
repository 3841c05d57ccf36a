/*
 * Declares a connection owner's lifecycle: connecting, being told of connected, suspended and
 * failed states, disconnecting, signing out, and adding API calls through addApiCall, which
 * returns a value of the call's own type.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface GuardedOwner {

    void connect();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult connectionResult, Api<?> api, boolean flag);

    boolean disconnect();

    void signOut();

    <A extends Api.ApiClientBase, T extends ApiCallTask<? extends ApiResult, A>> T addApiCall(T call);
}
