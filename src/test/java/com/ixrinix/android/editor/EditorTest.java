package com.ixrinix.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.editor.workers.RevertPageWorker;
import com.ixrinix.android.editor.workers.RevertPostWorker;
import com.ixrinix.android.editor.workers.SavePageWorker;
import com.ixrinix.android.editor.workers.SavePostWorker;
import com.ixrinix.android.editor.workers.UploadPhotoWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.apache.commons.text.StringEscapeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppSettings;
import unnamed.DatePickerFragment;
import unnamed.EditorFragment;
import unnamed.HyperlinkDialog;
import unnamed.ImageSettingsFragment;
import unnamed.PageDaoImpl;
import unnamed.PostDaoImpl;
import unnamed.SettingsEditorFragment;
import unnamed.TimePickerFragment;
import unnamed.UploadedPhotoDao;

/** The editor's jobs through EditorActivity: what the page answers becomes saved items and work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EditorTestApp.class)
public class EditorTest {
    private final EditorTestApp app = ApplicationProvider.getApplicationContext();

    @Test
    public void saveThenPublishThenRevertAPost() throws Exception {
        EditorActivity editor = open("POST", -1);
        assertVisible(editor, R.id.action_save, true);
        assertVisible(editor, R.id.action_revert, false);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals("BPEditor.getContents('Save');", lastScript(editor));
        // the page answers with backslashes doubled (editor.html), the editor unescapes them
        editor.editorFragment.editorBridge.onGetContents("First", "<p>a\\\\b</p>", "Save");
        EditorTestApp.await(editor::isFinishing);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isNew", false));
        Post post = post(1);
        assertEquals("First", post.getTitle());
        assertEquals("<p>a\\b</p>", post.getContent());
        assertEquals("DRAFT", post.getStatus());
        WorkSpec save = enqueued("POST_WORK_1").get(0);
        assertEquals(SavePostWorker.class.getName(), save.workerClassName);
        assertEquals(1, save.input.getLong("PostId", 0));
        assertEquals("First", save.input.getString("Title"));
        assertEquals(301, save.input.getInt("NotificationId", 0));

        editor = open("POST", 1);
        editor.editorFragment.editorBridge.onGetContents("First", "<p>b</p>", "Publish");
        EditorTestApp.await(editor::isFinishing);
        assertFalse(shadowOf(editor).getResultIntent().getBooleanExtra("isNew", true));
        assertEquals("LIVE", post(1).getStatus());
        List<WorkSpec> work = enqueued("POST_WORK_1");
        assertEquals(1, work.size());
        assertEquals(SavePostWorker.class.getName(), work.get(0).workerClassName);

        editor = open("POST", 1);
        assertVisible(editor, R.id.action_update, true);
        assertVisible(editor, R.id.action_revert, true);
        editor.editorFragment.editorBridge.onGetContents("First", "<p>b</p>", "Revert");
        EditorTestApp.await(editor::isFinishing);
        assertEquals("DRAFT", post(1).getStatus());
        work = enqueued("POST_WORK_1");
        assertEquals(1, work.size());
        assertEquals(RevertPostWorker.class.getName(), work.get(0).workerClassName);
        assertEquals(1, work.get(0).input.getLong("PostId", 0));
    }

    @Test
    public void publishThenRevertAPage() throws Exception {
        EditorActivity editor = open("PAGE", -1);
        assertVisible(editor, R.id.action_settings, false);
        editor.editorFragment.editorBridge.onGetContents("About", "<p>me</p>", "Publish");
        EditorTestApp.await(editor::isFinishing);
        assertEquals("LIVE", page(1).getStatus());
        WorkSpec save = enqueued("PAGE_WORK_1").get(0);
        assertEquals(SavePageWorker.class.getName(), save.workerClassName);
        assertEquals(1, save.input.getLong("PageId", 0));
        assertEquals(300, save.input.getInt("NotificationId", 0));

        editor = open("PAGE", 1);
        editor.editorFragment.editorBridge.onGetContents("About", "<p>me</p>", "Revert");
        EditorTestApp.await(editor::isFinishing);
        assertEquals("DRAFT", page(1).getStatus());
        List<WorkSpec> work = enqueued("PAGE_WORK_1");
        assertEquals(1, work.size());
        assertEquals(RevertPageWorker.class.getName(), work.get(0).workerClassName);
        assertEquals(1, work.get(0).input.getLong("PageId", 0));
    }

    @Test
    public void aGalleryPhotoIsUploadedBeforeThePostIsSaved() throws Exception {
        AppSettings settings = app.component.appSettings();
        settings.getPreferences().edit().putString(settings.albumIdKey, "album-7").commit();
        File photo = new File(app.getFilesDir(), "beach.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorActivity editor = open("POST", -1);
        EditorFragment fragment = editor.editorFragment;
        fragment.rootView.findViewById(R.id.btnAddPicture).performClick();
        assertTrue(fragment.imageDialog.isShowing());
        fragment.onClick(fragment.imageDialog, 1);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String cached = app.getCacheDir() + "/PendingUploads/beach.jpg";
        assertEquals("BPEditor.addImage('" + StringEscapeUtils.escapeEcmaScript(cached) + "');", lastScript(editor));

        // the page hands the image back with its src untouched; an image on the web is not uploaded
        fragment.editorBridge.onGetContents("Beach",
                "<p>Sun</p><img src=\"" + cached + "\"><img src=\"https://example.com/a.jpg\">", "Save");
        EditorTestApp.await(editor::isFinishing);
        UploadedPhotoDao photos = app.component.database().uploadedPhotoDao();
        assertEquals(cached, inBackground(() -> photos.getByObjectIdAndIndex(1, 1)).getOriginalPath());
        assertNull(inBackground(() -> photos.getByObjectIdAndIndex(1, 2)));
        List<WorkSpec> work = enqueued("POST_WORK_1");
        assertEquals(2, work.size());
        WorkSpec upload = work.get(0).workerClassName.equals(UploadPhotoWorker.class.getName()) ? work.get(0) : work.get(1);
        WorkSpec save = work.get(0) == upload ? work.get(1) : work.get(0);
        assertEquals(SavePostWorker.class.getName(), save.workerClassName);
        assertEquals(1, upload.input.getLong("PostId", 0));
        assertEquals(1, upload.input.getInt("PhotoIndex", 0));
        assertEquals(1, upload.input.getInt("PhotosToUploadCount", 0));
        assertEquals("album-7", upload.input.getString("AlbumId"));
        assertEquals(Collections.singletonList(upload.id), inBackground(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().dependencyDao().getPrerequisites(save.id)));
    }

    @Test
    public void aCameraPhotoGoesIntoThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        // as on a device, the public pictures directory lies in the external storage
        Path storage = Files.createDirectories(app.getFilesDir().toPath().resolve("storage"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        EditorActivity editor = open("POST", -1);
        EditorFragment fragment = editor.editorFragment;
        fragment.onClick(fragment.imageDialog, 0);
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixrinix.android.fileprovider", output.getAuthority());
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(fragment.cameraPhotoPath.contains("/Pictures/Blogger Pro/Photo_"));
        assertEquals("BPEditor.addImage('" + StringEscapeUtils.escapeEcmaScript(fragment.cameraPhotoPath) + "');",
                lastScript(editor));
    }

    @Test
    public void aLinkGoesIntoThePage() throws Exception {
        EditorActivity editor = open("POST", -1);
        editor.editorFragment.rootView.findViewById(R.id.btnAddLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HyperlinkDialog dialog = editor.editorFragment.hyperlinkDialog;
        dialog.linkText.setText("my blog");
        dialog.linkUrl.setText("https://example.com/it's");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("BPEditor.addLink('https:\\/\\/example.com\\/it\\'s','my blog');", lastScript(editor));
    }

    @Test
    public void imageSettingsRewriteTheImage() throws Exception {
        File image = new File(app.getFilesDir(), "wide.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorActivity editor = open("POST", -1);
        editor.editorFragment.editorBridge.onShowImageDetails(image.getPath(), "800", "600", "Old caption",
                "Old title", "Old alt", "");
        shadowOf(Looper.getMainLooper()).idle();
        ImageSettingsFragment settings = (ImageSettingsFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("editor_image_settings");
        EditorTestApp.await(() -> settings.imageWidth > 0);
        assertEquals("Old alt", settings.altTextEdit.getText().toString());
        settings.sizeSeekBar.setProgress(400);
        settings.titleEdit.setText("New title");
        settings.altTextEdit.setText("New alt");
        Bundle state = new Bundle();
        settings.onSaveInstanceState(state);
        assertEquals("New alt", state.getString("IMAGE_SETTINGS_BUNDLE_KEY_ALT"));
        shadowOf(editor).clickMenuItem(R.id.action_save_image_settings);
        assertEquals("setTimeout(BPEditor.setImageWidthAndHeight(400,300,'Old caption','New title','New alt',''),500);",
                lastScript(editor));
    }

    @Test
    public void labelsScheduleAndPlaceReachTheSavedPost() throws Exception {
        EditorTestApp.paid = true;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EditorActivity editor = open("POST", -1);
        android.location.Location here = new android.location.Location("test");
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        // the device's last known location
        editor.appSettings = (FusedLocationProviderClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> method.getName().equals("getLastLocation") ? Tasks.forResult(here) : null);
        shadowOf(editor).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsEditorFragment settings = (SettingsEditorFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("editor_settings");
        settings.labelsView.setText("travel, food, ");
        settings.statusSpinner.setSelection(1);
        settings.pickDateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerFragment) editor.getSupportFragmentManager().findFragmentByTag("date_picker")).listener
                .onDateSet(null, 2030, 0, 15);
        settings.pickTimeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerFragment) editor.getSupportFragmentManager().findFragmentByTag("time_picker")).listener
                .onTimeSet(null, 14, 30);
        settings.pickLocationButton.performClick();
        EditorTestApp.await(() -> settings.addressView.getText().length() > 0);
        assertEquals("52.5,13.4", settings.coordinatesView.getText().toString());
        shadowOf(editor).clickMenuItem(R.id.action_save_settings);

        editor.editorFragment.editorBridge.onGetContents("Trip", "<p>x</p>", "Save");
        EditorTestApp.await(editor::isFinishing);
        Post post = post(1);
        assertEquals(Arrays.asList("travel", "food"), post.getLabels());
        Calendar scheduled = Calendar.getInstance();
        scheduled.setTime(post.getScheduledDate());
        assertEquals(2030, scheduled.get(Calendar.YEAR));
        assertEquals(15, scheduled.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, scheduled.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, scheduled.get(Calendar.MINUTE));
        assertEquals("Berlin, Germany", post.getLocation().getName());
        assertEquals(52.5, post.getLocation().getLat(), 1e-9);
    }

    @After
    public void tearDown() {
        EditorTestApp.paid = false;
    }

    private EditorActivity open(String type, long id) throws InterruptedException {
        Intent intent = new Intent(app, EditorActivity.class).putExtra("ITEM_TYPE", type).putExtra("ITEM_ID", id);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        EditorTestApp.await(() -> editor.editorFragment.editorBridge.editorReady);
        return editor;
    }

    private static void assertVisible(EditorActivity editor, int item, boolean visible) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu();
        assertEquals(visible, menu.findItem(item).isVisible());
    }

    private static String lastScript(EditorActivity editor) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(editor.editorFragment.editorWebView).getLastEvaluatedJavascript();
    }

    private Post post(long id) throws Exception {
        return inBackground(() -> ((PostDaoImpl) app.component.database().getCommentDao()).getPostById(id));
    }

    private Page page(long id) throws Exception {
        return inBackground(() -> ((PageDaoImpl) app.component.database().pageDao()).findById(id));
    }

    /** The work not cancelled under a tag, as WorkManager stored it. */
    private List<WorkSpec> enqueued(String tag) throws Exception {
        List<WorkSpec> specs = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(tag).get()) {
            if (info.getState() != WorkInfo.State.CANCELLED) {
                specs.add(inBackground(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                        .getWorkSpec(info.getId().toString())));
            }
        }
        return specs;
    }

    private static <T> T inBackground(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
