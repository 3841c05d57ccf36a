/*
 * Checks the post and page editor: which toolbar actions show for new and published posts and for
 * pages, how text handed back through the page's JavaScript bridge is stored, how saves made
 * offline are queued and collapsed in WorkManager, and how camera photos, links and image settings
 * reach the page as script calls. Most tests start the editor through open() with an item type and
 * a row id, -1 for a new item. They then call the bridge directly and let settle() run the work
 * that follows before checking the database, the server store or the last script.
 */
package com.ixrinix.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ImageSettingsFragment;

/**
 * The editor's rules: its menu per item, the page's escaped text, a save made again before the
 * first went, a camera photo, a link, an image's size.
 */
public class EditorTest extends AppDriver {

    private EditorActivity open(String type, long id) {
        returningUser();
        // ITEM_TYPE and ITEM_ID are the extras the editor reads to pick its item.
        start(EditorActivity.class, new Intent(app, EditorActivity.class).putExtra("ITEM_TYPE", type).putExtra("ITEM_ID", id));
        return editor();
    }

    /** The items of the menu of the editor on top, once its item has loaded. */
    private List<Integer> menu() {
        EditorActivity editor = editor();
        // Settling first lets the item load, since the menu's visible items depend on it.
        settle();
        Menu menu = ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so the list holds only what a user sees, in menu order.
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i).getItemId());
            }
        }
        return shown;
    }

    @Test
    public void theMenuSavesANewItemUpdatesAPublishedOneAndHasSettingsForPostsOnly() {
        returningUser();
        start(MainActivity.class);
        tap(R.id.floatingActionButton);
        // A new post offers publish, save and settings.
        assertEquals(List.of(R.id.action_paste_clean_text, R.id.action_publish, R.id.action_save, R.id.action_settings), menu());
        back();
        // Leaving an empty post asks for confirmation; the true option discards it.
        tapText(app.getString(R.string.common_actions_confirmation_option_true)); // discard the empty post

        tapText("Pages");
        tap(R.id.floatingActionButton);
        // A new page gets the same actions without settings.
        assertEquals(List.of(R.id.action_paste_clean_text, R.id.action_publish, R.id.action_save), menu());
        back();
        tapText(app.getString(R.string.common_actions_confirmation_option_true));

        tapText("Posts");
        await(() -> shows("First tomatoes"));
        tapText("Edit", "First tomatoes");
        // A published post swaps publish and save for update and revert.
        assertEquals(List.of(R.id.action_paste_clean_text, R.id.action_update, R.id.action_revert, R.id.action_settings), menu());
    }

    @Test
    public void theTextThePageHandsBackIsSavedAsWritten() throws Exception {
        EditorActivity editor = open("POST", -1);
        // the page doubles backslashes (editor.html); the editor takes them out again
        editor.editorFragment.editorBridge.onGetContents("First", "<p>a\\\\b</p>", "Save");
        settle();
        // The saved post is found by its title among blog 20001's posts, since its row id is not
        // known here.
        Post saved = database(db -> db.postDao().getPostsByBlogId("20001")).stream()
                .filter(post -> "First".equals(post.getTitle())).findFirst().orElseThrow();
        assertEquals("<p>a\\b</p>", saved.getContent());

        // a picture from the web is the post's preview at its own address
        open("POST", -1).editorFragment.editorBridge.onGetContents("Web", "<img src=\"https://example.com/a.png\">", "Save");
        settle();
        assertEquals("https://example.com/a.png", database(db -> db.postDao().getPostsByBlogId("20001")).stream()
                .filter(post -> "Web".equals(post.getTitle())).findFirst().orElseThrow().getImageURL());
    }

    @Test
    public void aPostSavedAgainWhileOfflineGoesOnceWithItsLastText() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Network network = connectivity.getActiveNetwork();
        // With no active network the save cannot run yet and waits in WorkManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("POST", -1).editorFragment.editorBridge.onGetContents("Beans", "<p>Runner</p>", "Save");
        settle();
        long id = database(db -> db.postDao().getPostsByBlogId("20001")).stream()
                .filter(post -> "Beans".equals(post.getTitle())).findFirst().orElseThrow().getId();
        // The second save of the same row, still offline, is queued under the same tag, POST_WORK_
        // plus that id.
        open("POST", id).editorFragment.editorBridge.onGetContents("Beans", "<p>Runner, planted</p>", "Save");
        settle();

        // Restoring the network info alone does not wake WorkManager, so each registered callback
        // is told the capabilities changed, as a device would report.
        shadowOf(connectivity).setActiveNetworkInfo(online); // WorkManager hears of it as on a device
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network));
        }
        WorkQuery saves = WorkQuery.Builder.fromTags(List.of("POST_WORK_" + id)).build();
        // Waits until a save finishes in a state other than cancelled before comparing the
        // recorded states.
        await(() -> work(saves).stream().anyMatch(save -> save.getState().isFinished() && save.getState() != WorkInfo.State.CANCELLED));
        // Of the two queued saves one succeeded and one was cancelled, and the server ends with
        // exactly one Beans post holding the later text.
        assertEquals(List.of(WorkInfo.State.SUCCEEDED, WorkInfo.State.CANCELLED),
                work(saves).stream().map(WorkInfo::getState).sorted().toList());
        assertEquals(List.of("<p>Runner, planted</p>"), server.store().posts("20001").stream()
                .filter(post -> "Beans".equals(post.getTitle())).map(post -> post.getContent()).toList());
    }

    @Test
    public void aCameraPhotoGoesIntoThePageThroughTheFileProvider() throws Exception {
        // A fake camera activity lets ACTION_IMAGE_CAPTURE resolve, so the camera option can go
        // ahead.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a device, the public pictures directory lies in the external storage
        Path storage = Files.createDirectories(app.getFilesDir().toPath().resolve("storage"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        EditorActivity editor = open("POST", -1);
        tap(R.id.btnAddPicture);
        tapText(app.getString(R.string.add_picture_dialog_option_camera));
        allow();
        ShadowActivity.IntentForResult capture = lastOutside();
        // The camera must get a content URI from the app's file provider, not a bare file path.
        assertEquals("com.ixrinix.android.fileprovider", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The empty result intent is enough here, since the editor fragment keeps the photo path
        // in cameraPhotoPath.
        answer(capture, Activity.RESULT_OK, new Intent());
        String photo = editor.editorFragment.cameraPhotoPath;
        assertTrue(photo, photo.contains("/Pictures/Blogger Pro/Photo_"));
        // The path is escaped for JavaScript before it goes into the addImage call.
        assertEquals("BPEditor.addImage('" + StringEscapeUtils.escapeEcmaScript(photo) + "');", lastScript());
    }

    @Test
    public void aLinkGoesIntoThePage() {
        open("POST", -1);
        tap(R.id.btnAddLink);
        type(R.id.link_text, "my blog");
        type(R.id.link_url, "https://example.com/it's");
        tapText("OK");
        // Both arguments are escaped for single-quoted JavaScript, slashes as \/ and the
        // apostrophe as \', with the URL first and the link text second.
        assertEquals("BPEditor.addLink('https:\\/\\/example.com\\/it\\'s','my blog');", lastScript());
    }

    @Test
    public void imageSettingsResizeTheImageInProportion() throws Exception {
        File image = new File(app.getFilesDir(), "wide.png");
        try (OutputStream out = new FileOutputStream(image)) {
            // An 800 by 600 PNG gives the 4:3 ratio the resize is checked against.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorActivity editor = open("POST", -1);
        editor.editorFragment.editorBridge.onShowImageDetails(image.getPath(), "800", "600", "Old caption",
                "Old title", "Old alt", "");
        settle();
        ImageSettingsFragment settings = (ImageSettingsFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("editor_image_settings");
        // imageWidth stays at zero until the fragment has read the image, so the test waits before
        // using the controls.
        await(() -> settings.imageWidth > 0);
        assertEquals("Old alt", settings.altTextEdit.getText().toString());
        // Progress 400 becomes the width; the height keeps the ratio, 400 × 600 / 800 = 300.
        settings.sizeSeekBar.setProgress(400);
        settings.titleEdit.setText("New title");
        settings.altTextEdit.setText("New alt");
        Bundle state = new Bundle();
        // The saved state must already carry the edited alt text under its bundle key.
        settings.onSaveInstanceState(state);
        assertEquals("New alt", state.getString("IMAGE_SETTINGS_BUNDLE_KEY_ALT"));
        pickMenu(R.id.action_save_image_settings);
        // The caption stays as it was given while title and alt take the new values, and the final
        // empty argument passes through unchanged.
        assertEquals("setTimeout(BPEditor.setImageWidthAndHeight(400,300,'Old caption','New title','New alt',''),500);",
                lastScript());
    }
}
