package unnamed;

import android.content.Context;

/** The app's navigator: starts the screens registered by the application. */
public interface AccountManager {
    /**
     * Back to the login screen, on a new task. With signOut the login screen signs the account
     * out, so the user picks the account to sign in with again.
     */
    void signOut(Context context, boolean signOut);
}
