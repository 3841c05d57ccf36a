/*
 * An OkHttp interceptor that adds a bearer token read from shared preferences, plus Android
 * package and certificate headers, to every outgoing request. Blogger API URLs also get quota and
 * compact-output query parameters. It logs request bodies, except for resumable photo uploads,
 * then sends the request up to five times. It retries after auth-like status codes or body
 * markers, refreshing the token through Google sign-in before each retry. refreshToken writes the
 * new token to preferences and getAuthToken reads it back. Unrecoverable auth errors sign the user
 * out through the account manager. The context is held through a weak reference.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.HttpException;

public class BloggerAuthInterceptor implements Interceptor {

    public final WeakReference<Context> contextRef;
    public final AppSettings settings;
    public final AccountManager sessionClearer;
    public final String packageName;
    public final String certificate;


    public BloggerAuthInterceptor(Context context, AppSettings appSettings,
                                  AccountManager sessionClearer,
                                  String packageName, String certificate) {
        this.contextRef = new WeakReference<>(context);
        this.settings = appSettings;
        this.sessionClearer = sessionClearer;
        this.packageName = packageName;
        this.certificate = certificate;

        // Each new instance logs its package name and certificate once, at warn level.
        Logging.logger.log(Log.WARN,
                "| Initializing | Package Name | " + this.packageName + " |", new Object[0]);
        Logging.logger.log(Log.WARN,
                "| Initializing | Signature    | " + this.certificate + " |", new Object[0]);
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request original = chain.request();
        final HttpUrl.Builder urlBuilder = original.url().newBuilder();

        // Only Blogger v3 API URLs (under the API's base URL setting) get quotaUser and
        // prettyPrint=false. Both are lower-cased first, so the prefix test ignores case.
        if (original.url().toString().toLowerCase().
                startsWith(settings.getBloggerApiUrl().toLowerCase())) {
            urlBuilder.addQueryParameter("quotaUser", settings.getQuotaUser());
            urlBuilder.addQueryParameter("prettyPrint", String.valueOf(false));
            urlBuilder.build();
        }

        final HttpUrl httpUrl = urlBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // Copying the original headers first matters because header() replaces an existing value,
        // so any Authorization, package or cert header already present is overwritten rather than
        // duplicated.
        requestBuilder.headers(original.headers());
        // The token is sent exactly as stored; with none stored the header value is "Bearer" alone
        // (OkHttp trims the trailing space).
        requestBuilder.header("Authorization", "Bearer " + getAuthToken());
        requestBuilder.header("X-Android-Package", packageName);
        requestBuilder.header("X-Android-Cert", certificate);
        // Method and body carry over unchanged; only the URL and the three headers differ from the
        // original request.
        requestBuilder.method(original.method(), original.body());
        requestBuilder.url(httpUrl);

        Request request = requestBuilder.build();
        Logging.logger.debug("\nRequest Start - URL: %s\n", new Object[]{request.url()});

        // A plain substring test on the photos URL setting followed by the resumable upload path
        // keeps those request bodies out of the log.
        if (!request.url().toString().contains(
                settings.getPhotosUrl() + "resumable?AuthUser=0&upload_id")) {
            final RequestBody requestBody = request.body();

            if (requestBody != null) {
                String body;

                try {
                    final Buffer buffer = new Buffer();
                    // The body is written into an in-memory Buffer only to log it; if that throws
                    // an IOException, an empty string is logged and the request still goes ahead.
                    requestBody.writeTo(buffer);
                    body = buffer.readUtf8();
                } catch (IOException e) {
                    Logging.logger.logThrowable(e);
                    body = "";
                }

                Logging.logger.debug("\nRequest Body:\n %s\n", new Object[]{body});
            }
        }

        // There are at most five tries, with retryCount running from 0 to 4, and the loop ends
        // early once a response is not flagged for retry.
        int retryCount = 0;
        Response response = null;
        Exception thrownException = null;
        boolean doRetry = true;

        while (retryCount < 5 && doRetry) { // 5 retries
            try {
                Logging.logger.log(Log.DEBUG, "| Network Request Try:" + retryCount, new Object[0]);
                response = chain.proceed(request);

                Logging.logger.debug("Service response code:%d", new Object[]{response.code()});

                // string() reads the whole body into memory and can be done only once, which is
                // why the response is rebuilt around this string further down.
                final String body = response.body().string();
                Logging.logger.debug("\nResponse Body:\n %s\n", new Object[]{body});

                // Authentication failures are retried with a refreshed token
                if (response.code() == 401 || response.code() == 403 || response.code() == 404
                        || response.code() == 500
                        || body.contains("AUTH_REQUIRED") || body.contains("authError") || body.contains("\"code\": 401")) {
                    // The test also flags 404 and 500, not just 401 and 403. For example, a server
                    // that always answers 404 gets five tries with a token refresh after each, and
                    // the fifth 404 is returned.
                    doRetry = true;
                }
                else { doRetry = false; }

                response.body().close();

                // The body has been consumed, so the response is rebuilt around the read content
                final Response.Builder responseBuilder = response.newBuilder();
                responseBuilder.code(response.code());
                // The media type is taken from the body that was just closed, so the rebuilt body
                // keeps the original content type around the buffered text.
                final MediaType contentType = response.body().contentType();
                responseBuilder.body(ResponseBody.create(contentType, body));
                response = responseBuilder.build();

                if (doRetry) {
                    // refreshToken may give up without storing anything, so the rebuilt header
                    // carries whatever getAuthToken returns then, possibly the old token.
                    refreshToken();

                    // Rebuild the request with the refreshed token
                    final Headers.Builder headersBuilder = request.headers().newBuilder();
                    headersBuilder.set("Authorization", "Bearer " + getAuthToken());
                    final Headers headers = headersBuilder.build();

                    request = request.newBuilder().headers(headers).build();
                }
            }
            catch (Exception e) {
                // A later exception does not clear response, so a response from an earlier try is
                // still the one returned.
                thrownException = e;
                Logging.logger.log(e, "Error executing request :" + e.getMessage() + " | Try:" + retryCount,
                        new Object[0]);

                if (e instanceof InterruptedIOException) {
                    // Setting the counter to 5 means the increment below makes it 6, so an
                    // interrupted read ends the loop with no further try.
                    retryCount = 5;
                }
            }

            retryCount++;
        }

        // Exceptions surface only when no try produced a response: an IOException is rethrown as
        // it is, and anything else is wrapped in a RuntimeException.
        if (response == null && thrownException != null) {
            Logging.logger.info("Throwing runtime exception", new Object[0]);
            if (thrownException instanceof IOException) {
                throw (IOException) thrownException;
            }
            throw new RuntimeException(thrownException);
        }

        return response;
    }


    public final String getAuthToken()
    {
        // With no token stored this returns an empty string, and callers then send "Bearer" with
        // no token.
        return settings.getPreferences().getString(settings.tokenKey, "");
    }


    /**
     * Makes up to five attempts and stops as soon as a non-empty token is fetched and saved with
     * apply(). It stops at once, without retrying, when the context has been collected. It also
     * stops after signing out when there is no last signed-in account or when either
     * user-recoverable auth exception is thrown. Any other exception is logged and the next
     * attempt follows.
     */
    public final void refreshToken() {
        Logging.logger.log(Log.WARN, "| Get Updated Token | Start |", new Object[0]);

        int attempt = 0;
        String response = "";

        while (attempt < 5 &&
                (response == null || response.isEmpty())) {
            try {
                Logging.logger.log(Log.WARN,
                        "| Get Updated Token | Attempt " + attempt + " |", new Object[0]);

                if (contextRef.get() != null) {
                    final GoogleSignInAccount account = GmsUtils.getLastSignedInAccount(
                            contextRef.get());
                    if (account != null && account.getAccount() != null) {
                        response = TokenFetcher.getToken(contextRef.get(),
                                account.getAccount(),
                                "oauth2:openid profile email https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/blogger");

                        if (response != null && !response.isEmpty()) {
                            settings.getPreferences().edit().putString(settings.tokenKey, response)
                                    .apply();
                        }
                    }
                    else{
                        Logging.logger.log(Log.WARN,
                                "| Get Updated Token | Account is null |", new Object[0]);
                        clearSession();
                        break;
                    }
                }
                else{
                    Logging.logger.log(Log.WARN,
                            "| Get Updated Token | Context is null |", new Object[0]);
                    break;
                }
            } catch (Exception ex) {
                if (ex instanceof UserRecoverableAuthIOException) {
                    Logging.logger.log(Log.ERROR,
                            "| Get Updated Token | Failed | Response | " + ex.getMessage() + " |",
                            new Object[0]);
                    clearSession();
                    break;
                }
                else if (ex instanceof UserRecoverableAuthException) {
                    Logging.logger.log(Log.ERROR,
                            "| Get Updated Token | Failed | Response | " + ex.getMessage() + " |",
                            new Object[0]);
                    clearSession();
                    break;
                }
                else if (ex instanceof HttpException) {
                    // An HttpException is logged and then falls through to the generic log below,
                    // so it does not end the loop.
                    HttpException httpEx =
                            (HttpException)ex;
                    Logging.logger.log(Log.ERROR,
                            "| Get Updated Token | Failed | Response | " + httpEx.response().toString() + " |",
                            new Object[0]);
                    Logging.logger.log(Log.ERROR,
                            "| Get Updated Token | Failed | Response | " + httpEx.response().toString() + " |",
                            new Object[0]);
                    Logging.logger.log(Log.ERROR,
                            "| Get Updated Token | Failed | Response Code | " + httpEx.response().toString() + " |",
                            new Object[0]);
                }

                Logging.logger.log(Log.ERROR, ex);
            }
            attempt++;
        }
        Logging.logger.log(Log.WARN, "| Get Updated Token | Complete |", new Object[0]);
    }


    public final void clearSession() {
        // The context from the weak reference may be null here; it and the false flag are passed
        // to signOut as they are.
        sessionClearer.signOut(contextRef.get(), false);
    }

}
