// Stand-in for Firebase Authentication's AuthResult (firebase-auth is not served): what a successful sign-in answers.
package com.google.firebase.auth;

/** The result of a sign-in; the app only waits for it. */
public interface AuthResult {
}
