// Stand-in for Google's sign-in screen and account picker (Play services' SignInHubActivity): answers the sign-in request with the account the stand-in Blogger server holds.
package com.ixrinix.stubserver;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Picks the first account of the stand-in server's data (blogger-seed.json) as the user would in
 * the account picker and returns the sign-in screen's result: the account, with an ID token that
 * names it, and a success status, in the extras that GoogleSignIn.getSignedInAccountFromIntent reads.
 */
public final class AccountPicker {
    private AccountPicker() {
    }

    public static Intent answer() {
        Map.Entry<String, JsonElement> account = seed().getAsJsonObject("accounts").entrySet().iterator().next();
        String email = account.getKey();
        String userId = account.getValue().getAsString();
        String name = displayName(email);
        long expires = System.currentTimeMillis() / 1000 + 3600;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://accounts.google.com");
        claims.addProperty("sub", userId);
        claims.addProperty("email", email);
        claims.addProperty("exp", expires);
        String idToken = base64("{\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".";
        Set<Scope> granted = new HashSet<>();
        granted.add(new Scope("email"));
        granted.add(new Scope("https://www.googleapis.com/auth/blogger"));
        // The library's own factory (its sign-in screen uses it); no public one takes an ID token.
        GoogleSignInAccount signedIn = GoogleSignInAccount.zaa(userId, idToken, email, name, null, null, null,
                expires, email, granted);
        return new Intent()
                .putExtra("googleSignInAccount", signedIn)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The name the stand-in server's data gives the user of the account, or null when it gives none. */
    public static String displayName(String email) {
        JsonObject seed = seed();
        JsonElement userId = seed.getAsJsonObject("accounts").get(email);
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject fields = user.getAsJsonObject();
            if (userId != null && fields.get("id").getAsString().equals(userId.getAsString()) && fields.has("displayName")) {
                return fields.get("displayName").getAsString();
            }
        }
        return null;
    }

    private static JsonObject seed() {
        try (Reader in = new InputStreamReader(
                BloggerServer.class.getResourceAsStream("blogger-seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
