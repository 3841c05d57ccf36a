package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.login.ui.LoginActivity;

import org.junit.Test;

/** The app's Blogger calls (the component's, as the screens get them) when no account is signed in. */
public class BloggerNetworkTest extends AppDriver {

    @Test
    public void withoutASignedInAccountACallIsRefusedFiveTimesAndTheLoginScreenOpens() throws Exception {
        ApiService service = ((AppComponentImpl) ((IxriNixApplication) app).getAppComponent()).apiService();

        assertEquals(401, service.listBlogs("self", true).execute().code());
        assertEquals(5, server.requests().size());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.hasExtra("signOut")); // the session ends; the Google account stays signed in
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
