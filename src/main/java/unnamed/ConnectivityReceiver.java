/*
 * On each broadcast it gets, the receiver works out connectivity again from the system service,
 * not from the intent's extras. It passes a single boolean to the listener given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE: tells its listener whether an active network
 * is connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A null manager or a null active network reports false, the same rule ConnectivityChecker
        // uses. The listener is called on every broadcast, even when the value is unchanged.
        listener.onConnectivityChanged(network != null && network.isConnected());
    }
}
