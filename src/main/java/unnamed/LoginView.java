package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** The login screen, as its presenter and the connectivity receiver drive it. */
public interface LoginView extends ConnectivityListener {
    void showSignInButton();

    void dismissProgressDialog();

    void showMessage(String message);

    void showNoNetworkError();

    /** Starts Google's sign-in screen; its answer comes back as the activity result. */
    void startSignInIntent();

    /** Whether Play services are usable; if not, offers the fix (a dialog, or with true a notification). */
    boolean checkPlayServices(boolean showDialog);

    /** The Google account signed in last, or null. */
    GoogleSignInAccount lastSignedInAccount();

    void signOut();

    void showOfflineMessage();

    void openAccountPicker();

    void openBlogSelection();

    void dismissSnackbar();

    /** With the connectivity: true while online (the offline message goes), false offline. */
    void setLoading(boolean isLoading);

    @Override
    default void onConnectivityChanged(boolean isConnected) {
        setLoading(isConnected);
    }
}
