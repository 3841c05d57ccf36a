// Stand-in for Firebase Authentication's GoogleAuthCredential (firebase-auth is not served): a Google ID token and/or access token.
package com.google.firebase.auth;

/** What Firebase signs in with: the Google account's ID token, or an access token. */
public class GoogleAuthCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
