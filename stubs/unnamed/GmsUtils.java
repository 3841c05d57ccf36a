// Stand-in for Play services' GoogleSignIn.getLastSignedInAccount (no Play services here): the account whose e-mail AppSettings holds.
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GmsUtils {
    private GmsUtils() {
    }

    /** The signed-in Google account, or null when no account e-mail is stored. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        AppSettings settings = new AppSettings(context);
        String email = settings.getPreferences().getString(settings.accountEmailKey, null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }
}
