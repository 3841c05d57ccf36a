// Stand-in for Firebase Authentication (firebase-auth is not served): signs in the Google account that an ID token names.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Firebase user: signing in with a Google credential reads the account from the ID
 * token's claims (issuer Google, an e-mail); a token that names none is refused.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** The e-mail of the signed-in user, or null. */
    private String currentUserEmail;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(GoogleAuthCredential credential) {
        String email = emailOf(credential.idToken);
        if (email == null) {
            return Tasks.forException(new Exception("The credential is malformed or has expired."));
        }
        synchronized (this) {
            currentUserEmail = email;
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        currentUserEmail = null;
    }

    /** The e-mail claim of a Google ID token (header.claims.signature, base64url), or null. */
    private static String emailOf(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
            String issuer = claims.optString("iss");
            String email = claims.optString("email");
            boolean fromGoogle = issuer.equals("https://accounts.google.com") || issuer.equals("accounts.google.com");
            return fromGoogle && !email.isEmpty() ? email : null;
        } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
