// Stand-in for Play services' GoogleAuthUtil.getToken: asks the token endpoint beside the configured Blogger API (the stand-in server's).
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenFetcher {
    private TokenFetcher() {
    }

    /** An OAuth access token for the account; GoogleAuthException when the server refuses it. */
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        HttpUrl url = HttpUrl.get(new AppSettings(context).getBloggerApiUrl()).resolve("/oauth2/v4/token");
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("email", account.name).add("scope", scope).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new GoogleAuthException(body);
            }
            return JsonParser.parseString(body).getAsJsonObject().get("access_token").getAsString();
        }
    }
}
