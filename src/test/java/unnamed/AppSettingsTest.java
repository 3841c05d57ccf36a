package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {
  @Test
  public void keepsSelectedBlogRoleAndTokenUntilTheAccountIsCleared() {
    Context context = ApplicationProvider.getApplicationContext();
    AppSettings settings = new AppSettings(context);
    assertEquals("", settings.getAccessToken());

    settings.getPreferences().edit()
        .putString(settings.blogIdKey, "42")
        .putInt(settings.selectedBlogKey, 3)
        .putString(settings.roleKey, "ADMIN")
        .putString(settings.userIdKey, "u1")
        .putString(settings.tokenKey, "token-1")
        .putBoolean(settings.settingsHintShownKey, true)
        .commit();
    settings.setPostsDirty(true);

    AppSettings later = new AppSettings(context);
    assertEquals("42", later.getBlogId());
    assertEquals(3, later.getPreferences().getInt(later.selectedBlogKey, -1));
    assertEquals("ADMIN", later.getRole());
    assertEquals("u1", later.getUserId());
    assertEquals("token-1", later.getAccessToken());
    assertTrue(later.getPreferences().getBoolean(later.postsDirtyKey, false));

    later.clearAccount();
    settings.reload();
    assertEquals("", settings.getAccessToken());
    assertEquals("", settings.getBlogId());
    assertEquals("", settings.getRole());
    assertEquals(-1, settings.getPreferences().getInt(settings.selectedBlogKey, -1));
    assertTrue(settings.getPreferences().getBoolean(settings.settingsHintShownKey, false));
  }
}
