package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the HTTP client, with the auth interceptor, and the Retrofit instances of the three
 * Blogger endpoints, at the base URLs that AppSettings holds.
 */
public class NetworkModule {

    public OkHttpClient provideOkHttpClient(Context context, AppSettings settings, AccountManager accountManager) {
        return new OkHttpClient.Builder()
                .addInterceptor(new BloggerAuthInterceptor(context, settings, accountManager,
                        context.getPackageName(), provideCertificate(context)))
                .build();
    }

    /** The v3 JSON API. */
    public Retrofit provideBloggerApi(AppSettings settings, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(settings.getBloggerApiUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** The v2 Atom feeds; unknown elements and attributes are skipped. */
    public Retrofit provideFeeds(AppSettings settings, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(settings.getFeedsUrl()).client(client)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict()).build();
    }

    /** The photo upload. */
    public Retrofit providePhotos(AppSettings settings, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(settings.getPhotosUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** The SHA-1 of the app's signing certificate in upper-case hex, "" when there is none. */
    public String provideCertificate(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
