package unnamed;

/** Told whether the device is online each time connectivity changes. */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
