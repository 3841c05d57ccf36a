// Stand-in for Play services' GoogleApiAvailability, whose check finds no Play services under Robolectric: reports them available.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** The check answers SUCCESS; the error helpers are the real library's. */
public class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();

    public int checkApiAvailability(Context context, int minVersionCode) {
        return ConnectionResult.SUCCESS;
    }

    public int isAvailable(Context context, int minVersionCode) {
        return checkApiAvailability(context, minVersionCode);
    }

    public boolean isResolvable(int errorCode) {
        return GoogleApiAvailability.getInstance().isUserResolvableError(errorCode);
    }

    public PendingIntent getResolutionIntent(Context context, int errorCode, int requestCode, String trackingSource) {
        return GoogleApiAvailability.getInstance()
                .getErrorResolutionPendingIntent(context, errorCode, requestCode, trackingSource);
    }

    /** The library builds its own resolution intent for the notification. */
    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        GoogleApiAvailability.getInstance().showErrorNotification(context, errorCode);
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
