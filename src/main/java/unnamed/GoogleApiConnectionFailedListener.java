/*
 * Adapts the API client's connection-failure callback to a ConnectionFailureHandler, passing each
 * ConnectionResult through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * Forwards connection failures to a handler.
 */
public final class GoogleApiConnectionFailedListener implements ApiClientBase.ConnectionFailedCallback {
    public final ConnectionFailureHandler delegate;

    public GoogleApiConnectionFailedListener(ConnectionFailureHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // No filtering or retry happens here; the delegate alone decides how to react to the
        // failure.
        this.delegate.handleFailure(connectionResult);
    }
}
