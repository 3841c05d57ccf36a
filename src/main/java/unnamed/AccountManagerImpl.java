package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.util.EnumMap;
import java.util.Map;

/** The navigator: each method starts the activity that the application registered for its key. */
public class AccountManagerImpl implements AccountManager {
    public final Map<ScreenKey, Class<?>> activities = new EnumMap<>(ScreenKey.class);

    @Override
    public void signOut(Context context, boolean signOut) {
        Intent intent = new Intent(context, activities.get(ScreenKey.Login));
        if (signOut) {
            intent.putExtra("signOut", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The main screen of the chosen blog, replacing the task, so Back does not return here. */
    public void openMainScreen(Activity activity) {
        Intent intent = new Intent(activity, activities.get(ScreenKey.MainScreen));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** The editor, with the item in the arguments; its result comes back under requestCode. */
    public void openEditor(Activity activity, int requestCode, Bundle arguments) {
        Intent intent = new Intent(activity, activities.get(ScreenKey.Editor));
        intent.putExtras(arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the title and the HTML content as they will read. */
    public void openPostPreview(Activity activity, String title, String html) {
        WebView content = new WebView(activity);
        content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
