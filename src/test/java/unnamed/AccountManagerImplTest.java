package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The navigator starts the activity that is registered for each screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountManagerImplTest {
    static class Login extends Activity {}
    static class Main extends Activity {}
    static class Editor extends Activity {}

    private final AccountManagerImpl navigator = new AccountManagerImpl();
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    public AccountManagerImplTest() {
        navigator.activities.put(ScreenKey.Login, Login.class);
        navigator.activities.put(ScreenKey.MainScreen, Main.class);
        navigator.activities.put(ScreenKey.Editor, Editor.class);
    }

    @Test
    public void signOutStartsLoginOnANewTask() {
        navigator.signOut(from, true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("signOut", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // a cleared session only returns to login: the account stays signed in
        navigator.signOut(from, false);
        assertFalse(shadowOf(from).getNextStartedActivity().hasExtra("signOut"));
    }

    @Test
    public void mainScreenAndEditorAreTheRegisteredActivities() {
        navigator.openMainScreen(from);
        assertEquals(Main.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        Bundle item = new Bundle();
        item.putLong("ITEM_ID", 7);
        navigator.openEditor(from, 2, item);
        ShadowActivity.IntentForResult editor = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Editor.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(2, editor.requestCode);
        assertEquals(7, editor.intent.getLongExtra("ITEM_ID", -1));
    }
}
