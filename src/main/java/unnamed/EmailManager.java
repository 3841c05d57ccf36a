package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Who is signed in: the Google account the user signed in with (name, e-mail, picture), as the
 * sign-in screen and the API's authorization find it.
 */
public class EmailManager {
    public final Context context;

    public EmailManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Null when no one is signed in. */
    public GoogleSignInAccount getAccount() {
        return GmsUtils.getLastSignedInAccount(context);
    }
}
