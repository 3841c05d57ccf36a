package com.ixrinix.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsEditorFragment;

/**
 * From the launcher: the editor. Its page (assets/editor.html) is a script that
 * Robolectric's WebView does not run: the test reads the scripts the editor sends it and answers
 * as the page does, with what the user wrote there.
 */
public class EditorJobsTest extends AppDriver {

    /** The server's post of the blog with the title. */
    private Post post(String title) {
        return server.store().posts("20001").stream().filter(p -> title.equals(p.getTitle())).findFirst().orElse(null);
    }

    /** The page answers the editor's request for its contents with the title and text written. */
    private void pageAnswers(String title, String html) {
        Matcher request = Pattern.compile("BPEditor\\.getContents\\('(\\w+)'\\);").matcher(lastScript());
        assertTrue(request.matches());
        top(EditorActivity.class).editorFragment.editorBridge.onGetContents(title, html.replace("\\", "\\\\"), request.group(1));
        settle();
    }

    @Test
    public void aPostIsWrittenFormattedSavedPublishedAndReverted() {
        openBlog("Garden Diary");
        tap(R.id.floatingActionButton);
        editor();
        tap(R.id.btnBold);
        assertEquals("BPEditor.toggleBold();", lastScript());
        back(); // by mistake: the editor asks first, and the user stays
        tapText(app.getString(R.string.common_actions_confirmation_option_false));
        pickMenu(R.id.action_save);
        pageAnswers("Beans", "<p><b>Runner</b> beans</p>");
        top(MainActivity.class);
        await(() -> post("Beans") != null && shows("Beans"));
        assertEquals("DRAFT", post("Beans").getStatus());
        assertEquals("<p><b>Runner</b> beans</p>", post("Beans").getContent());

        tapText("Edit", "Beans");
        editor();
        pickMenu(R.id.action_publish);
        pageAnswers("Beans", "<p><b>Runner</b> beans, planted</p>");
        await(() -> "LIVE".equals(post("Beans").getStatus()));
        assertEquals("<p><b>Runner</b> beans, planted</p>", post("Beans").getContent());
        assertEquals(1, server.store().posts("20001").stream().filter(p -> "Beans".equals(p.getTitle())).count()); // updated, not made again

        tapText("Edit", "Beans");
        editor();
        pickMenu(R.id.action_revert);
        pageAnswers("Beans", "<p><b>Runner</b> beans, planted</p>");
        await(() -> "DRAFT".equals(post("Beans").getStatus()));
    }

    /** The server's page of the blog with the title. */
    private Page page(String title) {
        return server.store().pages("20001").stream().filter(p -> title.equals(p.getTitle())).findFirst().orElse(null);
    }

    @Test
    public void aPageIsWrittenFormattedPublishedAndReverted() {
        openBlog("Garden Diary");
        tapText("Pages");
        await(() -> shows("About"));
        tap(R.id.floatingActionButton);
        editor();
        tap(R.id.btnItalic);
        assertEquals("BPEditor.toggleItalic();", lastScript());
        pickMenu(R.id.action_publish);
        pageAnswers("Tools", "<p><i>Spade</i> and rake</p>");
        top(MainActivity.class);
        await(() -> page("Tools") != null && "LIVE".equals(page("Tools").getStatus()) && shows("Tools"));
        assertEquals("<p><i>Spade</i> and rake</p>", page("Tools").getContent());

        tapText("Edit", "Tools");
        editor();
        pickMenu(R.id.action_revert);
        pageAnswers("Tools", "<p><i>Spade</i> and rake</p>");
        await(() -> "DRAFT".equals(page("Tools").getStatus()));
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndItsAddressPutInThePost() throws Exception {
        File photo = new File(app.getFilesDir(), "beds.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openBlog("Garden Diary");
        tap(R.id.floatingActionButton);
        EditorActivity editor = editor();
        tap(R.id.btnAddPicture);
        tapText(app.getString(R.string.add_picture_dialog_option_gallery));
        allow(); // the app may read the pictures
        // a picture that can't be read (gone since it was picked) is not put in the post
        answer(lastOutside(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getFilesDir(), "gone.png"))));
        assertFalse(lastScript(), String.valueOf(lastScript()).contains("addImage"));
        tap(R.id.btnAddPicture);
        tapText(app.getString(R.string.add_picture_dialog_option_gallery));
        answer(lastOutside(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Matcher added = Pattern.compile("BPEditor\\.addImage\\('(.*)'\\);").matcher(lastScript());
        assertTrue(added.matches());
        String path = StringEscapeUtils.unescapeEcmaScript(added.group(1));

        // the user taps the picture in the page, which shows its details: they give it a title
        editor.editorFragment.editorBridge.onShowImageDetails(path, "64", "48", "", "", "", "");
        settle();
        type(R.id.image_title, "Raised beds");
        pickMenu(R.id.action_save_image_settings);
        assertTrue(lastScript().contains("'Raised beds'"));

        pickMenu(R.id.action_save);
        pageAnswers("Beds", "<p>New beds</p><img src=\"" + path + "\" title=\"Raised beds\">");
        await(() -> post("Beds") != null && post("Beds").getContent().contains(server.baseUrl() + "/img/"));
        assertEquals(1, server.store().photos().size());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().photos().get(0).bytes);
        assertEquals("30001", server.store().photos().get(0).albumId); // the blog's album
        assertTrue(post("Beds").getContent().contains("title=\"Raised beds\""));
        assertFalse(post("Beds").getContent().contains(path));
    }

    @Test
    public void aPaidUserSetsLabelsAScheduleAndThePlaceOfAPost() {
        paidUser(); // the schedule and the place are for those who bought the ad removal
        openBlog("Garden Diary");
        tap(R.id.floatingActionButton);
        EditorActivity editor = editor();
        pickMenu(R.id.action_settings);
        type(R.id.labels, "herbs, balcony, ");
        SettingsEditorFragment settings = (SettingsEditorFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("editor_settings");
        settings.statusSpinner.setSelection(1); // publish at a date of their own
        tap(R.id.btnPickDate);
        rotate(); // the pickers stay open and still set the date and time
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 0, 15);
        tapText("OK");
        tap(R.id.btnPickTime);
        rotate();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 30);
        tapText("OK");
        editor = top(EditorActivity.class);
        SettingsEditorFragment turned = (SettingsEditorFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("editor_settings");
        // where the device is: Play services' location fix, which Robolectric has no Play services for
        android.location.Location here = new android.location.Location("fused");
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        editor.appSettings = (FusedLocationProviderClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> method.getName().equals("getLastLocation") ? Tasks.forResult(here) : null);
        tap(R.id.btnPickLocation);
        allow();
        await(() -> turned.addressView.getText().length() > 0);
        pickMenu(R.id.action_save_settings);

        pickMenu(R.id.action_publish);
        pageAnswers("Herb plan", "<p>Basil first</p>");
        await(() -> post("Herb plan") != null && "SCHEDULED".equals(post("Herb plan").getStatus()));
        Post saved = post("Herb plan");
        assertEquals(List.of("herbs", "balcony"), List.of(saved.getLabels()));
        assertEquals("SCHEDULED", saved.getStatus());
        Calendar at = Calendar.getInstance();
        at.setTime(saved.getPublished());
        assertEquals(List.of(2030, 0, 15, 14, 30), List.of(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
                at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertEquals("Berlin, Germany", saved.getLocation().getName()); // the nearest known place
        assertEquals(52.5, saved.getLocation().getLat(), 1e-9);
    }
}
