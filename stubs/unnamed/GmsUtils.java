// Stand-in for Play services' GoogleSignIn.getLastSignedInAccount (no Play services here): the account whose e-mail AppSettings holds, named as the sign-in stand-in names it.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixrinix.stubserver.AccountPicker;

import java.util.HashSet;

public final class GmsUtils {
    private GmsUtils() {
    }

    /** The signed-in Google account, or null when no account e-mail is stored. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        AppSettings settings = new AppSettings(context);
        String email = settings.getPreferences().getString(settings.accountEmailKey, null);
        // GoogleSignInAccount.fromAccount's account, with the user's name as the sign-in gave it
        return email == null ? null : GoogleSignInAccount.zaa(null, null, email, AccountPicker.displayName(email),
                null, null, null, 0L, email, new HashSet<>());
    }
}
