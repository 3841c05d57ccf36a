package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's settings and the signed-in user's session, kept in the default SharedPreferences (the
 * same file the settings screen's preferences write, so blogIdKey is the key of its blog list).
 * The public key fields name the entries that callers read and write directly.
 */
public class AppSettings {
    /** The OAuth access token sent with each API call. */
    public final String tokenKey = "ACCESS_TOKEN";
    public final String accountEmailKey = "ACCOUNT_EMAIL";
    /** The Blogger id of the current blog (a String). */
    public final String blogIdKey = "BLOGGER_BLOG_ID";
    /** The local row id (an int) of the blog picked after sign-in; -1 or absent when none is. */
    public final String selectedBlogKey = "SELECTED_BLOG";
    /** The user's role on the current blog: ADMIN, AUTHOR or READER. */
    public final String roleKey = "BLOG_ROLE";
    /** The signed-in user's Blogger user id. */
    public final String userIdKey = "USER_ID";
    /** The photo album of the current blog that uploaded photos go to. */
    public final String albumIdKey = "ALBUM_ID";
    public final String postsDirtyKey = "POSTS_DIRTY";
    public final String pagesDirtyKey = "PAGES_DIRTY";
    public final String postPublishedKey = "POST_PUBLISHED";
    public final String pagePublishedKey = "PAGE_PUBLISHED";
    public final String settingsHintShownKey = "SETTINGS_HINT_SHOWN";
    public final String interstitialCounterKey = "INTERSTITIAL_COUNTER";
    public final String interstitialThresholdKey = "INTERSTITIAL_THRESHOLD";
    /** Base URLs of the Blogger v3 API, the v2 Atom feeds and the photo upload (tests and the
     *  start command point them at the stand-in server); unset, the real hosts. */
    public final String bloggerApiUrlKey = "BLOGGER_API_URL";
    public final String feedsUrlKey = "BLOGGER_FEEDS_URL";
    public final String photosUrlKey = "BLOGGER_PHOTOS_URL";

    private final Context context;
    private SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context.getApplicationContext();
        reload();
    }

    /** Opens the preferences file again, so values written since are read. */
    public void reload() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getBlogId() {
        return preferences.getString(blogIdKey, "");
    }

    public String getUserId() {
        return preferences.getString(userIdKey, "");
    }

    public String getRole() {
        return preferences.getString(roleKey, "");
    }

    /** The v3 API's quotaUser: one value per user, so that quota is counted per user. */
    public String getQuotaUser() {
        return getUserId();
    }

    public String getBloggerApiUrl() {
        return preferences.getString(bloggerApiUrlKey, "https://www.googleapis.com/blogger/v3/");
    }

    public String getFeedsUrl() {
        return preferences.getString(feedsUrlKey, "https://www.blogger.com/feeds/");
    }

    public String getPhotosUrl() {
        return preferences.getString(photosUrlKey, "https://draft.blogger.com/upload/blogger/photos/");
    }

    /** Never null: "" when no token was stored. */
    public String getAccessToken() {
        return preferences.getString(tokenKey, "");
    }

    public void setPostsDirty(boolean dirty) {
        preferences.edit().putBoolean(postsDirtyKey, dirty).apply();
    }

    public void setPagesDirty(boolean dirty) {
        preferences.edit().putBoolean(pagesDirtyKey, dirty).apply();
    }

    /** Forgets the signed-in account: its token, email, user id and picked blog. */
    public void clearAccount() {
        preferences.edit()
                .remove(tokenKey)
                .remove(accountEmailKey)
                .remove(userIdKey)
                .remove(selectedBlogKey)
                .remove(blogIdKey)
                .remove(roleKey)
                .remove(albumIdKey)
                .apply();
    }
}
