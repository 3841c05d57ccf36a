/*
 * Fills every session key plus the hint flag, calls clearAccount, and checks that the session keys
 * are gone while the hint flag stays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgetting the account (sign-out, no blog picked) clears the session and keeps what is the device's. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
  @Test
  public void clearingTheAccountForgetsTheSessionButNotTheShownHint() {
    AppSettings settings = new AppSettings(ApplicationProvider.getApplicationContext());
    settings.getPreferences().edit()
        .putString(settings.accountEmailKey, "ada.writer@example.com")
        .putString(settings.blogIdKey, "42")
        .putInt(settings.selectedBlogKey, 3)
        .putString(settings.roleKey, "ADMIN")
        .putString(settings.userIdKey, "u1")
        .putString(settings.albumIdKey, "a1")
        .putString(settings.tokenKey, "token-1")
        .putBoolean(settings.settingsHintShownKey, true)
        .commit();

    settings.clearAccount();
    // selectedBlogKey holds an int but is checked by key presence like the strings, so its type
    // does not matter here.
    for (String key : new String[] {settings.accountEmailKey, settings.blogIdKey, settings.selectedBlogKey,
        settings.roleKey, settings.userIdKey, settings.albumIdKey, settings.tokenKey}) {
      // The key name is the assertion message, so a failure names the key left behind.
      assertTrue(key, !settings.getPreferences().contains(key));
    }
    // With the token key removed, getAccessToken reads back an empty string, not null.
    assertEquals("", settings.getAccessToken());
    assertTrue(settings.getPreferences().getBoolean(settings.settingsHintShownKey, false));
  }
}
