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
