package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Picks exactly one way to handle a failed connection result. The branches are tried in order, and
 * only the first match runs.
 */
public final class ConnectionErrorHandler implements Runnable {
    /** The callback to invoke about the state of the lifecycle. */
    public final kh0 callback;
    /** The result of a connection attempt. */
    public final mh0 pendingResult;
    /**
     * Creates a new connection error handler.
     *
     * @param callback      the callback to invoke about the state of the lifecycle.
     * @param pendingResult the result of a connection attempt.
     */
    public ConnectionErrorHandler(kh0 callback, mh0 pendingResult) {
        this.callback = callback;
        this.pendingResult = pendingResult;
    }
    @Override @MainThread
    public final void run() {
        // if the callback is not active - bail
        if (!callback.b) {
            // nothing to do
            return;
        }
        // Reached only while callback.b is true. Order: the result's own resolution, then e.a on
        // the code, then code 18, then the generic handler.
        ConnectionResult connectionResult = pendingResult.b;
        // does the result carry its own resolution?
        if (connectionResult.h()) {
            // start the result's resolution
            LifecycleCallback lifecycleCallback = callback;
            // Request code 1 goes with the resolution activity; the final false is passed to
            // GoogleApiActivity.a.
            lifecycleCallback.a.startActivityForResult(GoogleApiActivity.a(lifecycleCallback.a(),
                    connectionResult.c, pendingResult.a, false), 1);
        } else if (callback.e.a(connectionResult.b)) {
            // let the availability service handle the error code
            callback.e.a(callback.a(),
                    callback.a, connectionResult.b, callback);
        } else if (connectionResult.b == 18) {
            // show the updating dialog
            Activity activity = callback.a();

            // create the progress spinner and get it started
            ProgressBar progressBar = new ProgressBar(activity, null,
                    android.R.attr.progressBarStyleLarge);
            // The spinner is indeterminate, so it needs no progress value while the dialog waits.
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            // create the dialog . . .
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // . . . pass in the spinner . . .
            builder.setView(progressBar);
            // . . . the helpful message
            builder.setMessage(ji0.a(activity, 18));
            // . . . and an empty positive button
            builder.setPositiveButton("", null);
            // create the object
            AlertDialog dialog = builder.create();
            // show the dialog
            qd0.a(activity, dialog, "GooglePlayServicesUpdatingDialog", callback);
            // hand the application context and the dialog to the availability service
            callback.e
                    .a(this.callback.a().getApplicationContext(),
                            new nh0(this, dialog));
        } else {
            // call the error handler
            callback.a(connectionResult, pendingResult.a);
        }
    }
}
