/*
 * Pairs a Google sign-in account, which may be null, with the Status of the sign-in attempt.
 * getStatus meets the ApiResult contract, and the account is read from its public field.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements ApiResult {

    public Status status;
    public GoogleSignInAccount signInAccount;

    public SignInResult(@Nullable GoogleSignInAccount account,
                 @NonNull Status status) {
        this.signInAccount = account;
        this.status = status;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }
}
