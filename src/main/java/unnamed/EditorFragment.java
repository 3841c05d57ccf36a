/*
 * Hosts a WebView rich-text editor for posts and pages, loading editor.html from the app assets
 * and exposing an EditorBridge to its JavaScript as "IxriNix". Menu actions have the bridge
 * serialize the content and fetch it under an action tag such as "Publish", "Save", "Revert" or
 * "Get". handleEditorAction routes those tags to the registered listeners or caches the title and
 * content. Pictures come from a chooser dialog that first checks the storage permission, then
 * opens the camera or the gallery, and onActivityResult hands the resulting file paths to
 * editorBridge.addImage. Editor state is written to an app-private file and the other fields to
 * the Bundle in onSaveInstanceState, and onActivityCreated reads them back.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.commons.text.StringEscapeUtils;

import com.ixrinix.android.R;

/**
 * This class contains our posts/pages editor fragment.
 */
public class EditorFragment extends Fragment
        implements
        EditorHost,
        EditorBridge.ContentsCallback,
        SettingsEditorFragment.SettingsListener,
        PictureHandler,
        PopupMenu.OnMenuItemClickListener,
        DialogInterface.OnClickListener {

    /**
     * Passed to PhotoCaptureHelper and matched in onActivityResult. It is also stored in
     * pendingPickRequest, so that after a storage grant the camera is opened instead of the
     * gallery.
     */
    private static final int CAMERA_PIC_REQUEST = 1002;
    private static final int PICK_IMAGE_REQUEST = 1001;
    private static final int REQUEST_WRITE_STORAGE_PERMISSION = 1000;
    /**
     * Only onRequestPermissionsResult checks this code, and for it that method only logs the
     * outcome.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1003;

    /**
     * Bundle keys shared by onSaveInstanceState and onActivityCreated; a key must be the same in
     * both, or that value is silently not restored.
     */
    private static final String STATE_EDITOR_STATE_FILE = "STATE_EDITOR_STATE_FILE";
    private static final String STATE_CAMERA_PHOTO_PATH = "STATE_CAMERA_PHOTO_PATH";
    private static final String STATE_EDITOR_ITEM_SETTINGS = "STATE_EDITOR_ITEM_SETTINGS";
    private static final String STATE_EDITOR_SETTINGS = "STATE_EDITOR_SETTINGS";
    private static final String STATE_CACHE_PHOTO_PATH = "STATE_CACHE_PHOTO_PATH";
    private static final String STATE_HAS_OPTIONS = "STATE_HAS_OPTIONS";
    private static final String STATE_IS_PUBLISHED = "STATE_IS_PUBLISHED";

    /**
     * Found in onCreateView under R.id.editor_content; JavaScript is enabled on it and the bridge
     * is attached there.
     */
    public WebView editorWebView;
    /**
     * May stay null; handleEditorAction checks each listener, and an action with no listener is
     * dropped without notice.
     */
    public PublishListener publishListener;
    public SaveListener saveListener;
    public RevertListener revertListener;
    public View rootView;
    /**
     * Name of the file in app-private storage that holds editorState; onSaveInstanceState sets it
     * to "editor_state.json", and it goes into the Bundle only after the write succeeds.
     */
    public String editorStateFile;
    /**
     * Replaced whenever the settings fragment calls onSettingsSaved, passed to a new settings
     * fragment as its "Settings" argument, and kept across recreation as a Serializable.
     */
    public PublishParams itemSettings;
    public PhotoCaptureHelper cameraLauncher;
    /**
     * Used on a successful camera result for both addToGallery and addImage; kept in the Bundle so
     * it is still known if the fragment is recreated while the camera is open.
     */
    public String cameraPhotoPath;
    /**
     * Camera/gallery chooser built in onCreateView with this fragment as its item listener, so the
     * chosen index arrives in onClick(DialogInterface, int).
     */
    public AlertDialog imageDialog;
    /**
     * Holds CAMERA_PIC_REQUEST or PICK_IMAGE_REQUEST while the storage permission is requested;
     * onRequestPermissionsResult reads it to resume the right action.
     */
    public int pendingPickRequest;
    /**
     * Holds the source-button, schedule-card and location-card flags; it is replaced from the
     * Bundle on restore and read when the settings screen opens.
     */
    public EditorSettings editorSettings = new EditorSettings();
    public EditorBridge editorBridge = new EditorBridge();
    public HyperlinkDialog hyperlinkDialog = new HyperlinkDialog();
    /**
     * This class only saves and restores this path.
     */
    public String cachePhotoPath;
    /**
     * Shows or hides the settings item each time onCreateOptionsMenu runs.
     */
    public boolean hasOptions;
    /**
     * When true the menu offers update and revert; when false it offers publish and save.
     */
    public boolean isPublished;
    /**
     * Serialized editor content read back from editorStateFile; when non-empty, loadContent gives
     * it to the bridge in place of pageTitle and pageContent.
     */
    public String editorState;
    /**
     * Set, together with pageContent, only by the "Get" action; loadContent uses them, with null
     * turned into "", when there is no editorState.
     */
    public String pageTitle;
    public String pageContent;
    /**
     * Taken in onCreateView; its id is where the settings and image-settings fragments are added
     * on top of the editor.
     */
    public ViewGroup container;

    /**
     * Packs the image attributes under fixed keys for ImageSettingsFragment. The transaction and
     * the title change are posted to the UI thread so this method can be called from a non-UI
     * thread. Null arguments are stored as null values in the Bundle.
     */
    public void showImageSettings(String imageURL,
                                  String imageWidth,
                                  String imageHeight,
                                  String caption,
                                  String imageTitle,
                                  String imageAlt,
                                  String imageAlign) {

        final ImageSettingsFragment editorFragment = new ImageSettingsFragment();

        Bundle args = new Bundle();
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_URL", imageURL);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_WIDTH", imageWidth);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT", imageHeight);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_CAPTION", caption);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_TITLE", imageTitle);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_ALT", imageAlt);
        args.putString("IMAGE_SETTINGS_BUNDLE_KEY_ALIGNMENT", imageAlign);

        editorFragment.setArguments(args);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // add keeps the editor beneath the new fragment rather than replacing it, and the
                // back-stack entry lets Back, or the home button through onBackPressed, return to
                // the editor.
                getActivity().getSupportFragmentManager().beginTransaction().add(container.getId(), editorFragment, "editor_image_settings").addToBackStack("editor_image_settings").commit();
                getActivity().setTitle(StringResources3.editor_image_settings);
            }
        });
    }

    /**
     * handleEditorAction calls this with the title first and the unescaped content second.
     */
    public interface PublishListener {
        void onPublish(String content, String deviceData);
    }

    public interface SaveListener {
        void onSave(String content, String deviceData);
    }


    /**
     * handleEditorAction passes only the title string here.
     */
    public interface RevertListener {
        void onRevert(String deviceData);
    }

    /**
     * Keeps the latest settings so the next settings screen and any saved instance state see them.
     */
    @Override
    public void onSettingsSaved(PublishParams settings) {
        itemSettings = settings;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each value is restored only if its key is present, so a partly filled Bundle leaves the
        // other fields at their defaults.
        if (null != savedInstanceState) {

            Logging.logger.log(getString(StringResources3.log_restoring_editor_state));

            if (savedInstanceState.containsKey(STATE_EDITOR_STATE_FILE)) {
                Logging.logger.log("Restoring editor state.");
                editorStateFile = savedInstanceState.getString(STATE_EDITOR_STATE_FILE);

                try {
                    // Opens the private file named in the Bundle; if the file is gone, the
                    // FileNotFoundException branch logs it and editorState stays null.
                    FileInputStream fis = getContext().openFileInput(editorStateFile);
                    StringBuilder stringBuilder = new StringBuilder();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
                    String inputString;

                    // readLine drops line terminators and the lines are appended with no
                    // separator, so a file holding "a", a newline, then "b" is restored as "ab".
                    while ((inputString = reader.readLine()) != null) {
                        stringBuilder.append(inputString);
                    }

                    editorState = stringBuilder.toString();

                    reader.close();
                } catch (FileNotFoundException exception) {
                    Logging.logger.log(Log.WARN, exception);
                } catch (UnsupportedEncodingException exception) {
                    Logging.logger.log(Log.WARN, exception);
                } catch (IOException exception) {
                    Logging.logger.log(Log.WARN, exception);
                } catch (Exception exception) {
                    Logging.logger.log(Log.WARN, exception);
                }
            } else {
                // Clears any stale file name so onSaveInstanceState does not report a file for
                // this instance unless it writes a new one.
                editorStateFile = null;
                Logging.logger.log("No editor state to restore.");
            }

            if (savedInstanceState.containsKey(STATE_CAMERA_PHOTO_PATH)) {
                cameraPhotoPath = savedInstanceState.getString(STATE_CAMERA_PHOTO_PATH);
                Logging.logger.log("Camera photo path state restored.");
            } else {
                Logging.logger.log("No camera photo path state to restore.");
            }

            if (savedInstanceState.containsKey(STATE_EDITOR_ITEM_SETTINGS)) {
                // The cast needs the stored object to be a PublishParams; a mismatch throws
                // ClassCastException, which nothing here catches.
                itemSettings = (PublishParams) savedInstanceState.getSerializable(STATE_EDITOR_ITEM_SETTINGS);
                Logging.logger.log("Editor item settings restored.");
            } else {
                Logging.logger.log("No editor item settings state to restore.");
            }

            if (savedInstanceState.containsKey(STATE_EDITOR_SETTINGS)) {

                EditorSettings restoredSettings = (EditorSettings)
                        savedInstanceState.getSerializable(STATE_EDITOR_SETTINGS);

                // editorSettings is replaced and the bridge's source button synced only inside
                // this check, so the two stay consistent.
                if (null != editorBridge) {
                    editorSettings = restoredSettings;
                    editorBridge.setSourceButtonVisible(editorSettings.sourceButtonVisible);
                }

                Logging.logger.log("Editor settings state restored.");

            } else {
                Logging.logger.log("No editor settings state to restore.");
            }

            if (savedInstanceState.containsKey(STATE_CACHE_PHOTO_PATH)) {
                Logging.logger.log("Cache photo path state restored.");

                cachePhotoPath = savedInstanceState.getString(STATE_CACHE_PHOTO_PATH);
            } else {
                Logging.logger.log("No cache photo path state to restore.");
            }

            if (savedInstanceState.containsKey(STATE_HAS_OPTIONS)) {
                Logging.logger.log("Has options state restored.");
                hasOptions = savedInstanceState.getBoolean(STATE_HAS_OPTIONS);
            } else {
                Logging.logger.log("No Has options state to restore.");
            }

            // Restored before the menu is built, so the publish/save versus update/revert choice
            // matches the saved state.
            if (savedInstanceState.containsKey(STATE_IS_PUBLISHED)) {
                Logging.logger.log("Is Published state restored.");
                isPublished = savedInstanceState.getBoolean(STATE_IS_PUBLISHED);
            } else {
                Logging.logger.log("Is Published state to restore.");
            }

        } else {
            Logging.logger.log("No saved instance state to restore.");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Camera and gallery results are tested separately; a cancelled or failed result (not
        // RESULT_OK) does nothing.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_add_picture_from_camera));
            cameraLauncher.addToGallery(getContext(), cameraPhotoPath);
            editorBridge.addImage(cameraPhotoPath);
        }

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_add_picture_from_gallery));

            if (null != data) {

                // A multi-select result arrives as ClipData, which takes priority; a single pick
                // arrives through getData. For example, three chosen images give three addImage
                // calls in clip order.
                if (null != data.getClipData()
                        &&
                        data.getClipData().getItemCount() > 0) {

                    final ClipData clipData = data.getClipData();

                    for (int index = 0; index < clipData.getItemCount(); ++index) {

                        final ClipData.Item item = clipData.getItemAt(index);
                        final Uri uri = item.getUri();
                        // Turns the URI into a local file path; a null path is skipped, so the
                        // remaining images are still added.
                        final String path = AppUtils.cacheUriToFile(uri, getContext());

                        if (null != path) {
                            editorBridge.addImage(path);
                        }
                    }

                } else if (null != data.getData()) {

                    final Uri uri = data.getData();
                    final String path = AppUtils.cacheUriToFile(uri, getContext());

                    if (null != path) {
                        editorBridge.addImage(path);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismissing is posted to the UI thread, while the permission check and launch below run
        // right away on the calling thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageDialog.dismiss();
                imageDialog.cancel();
            }
        });

        // which is the index into dialogOptions from onCreateView: 0 is the camera option, 1 the
        // gallery option; any other value does nothing.
        switch (which) {
            case 0:
                pendingPickRequest = CAMERA_PIC_REQUEST;
                // Below API 23 (M) there are no runtime permissions, so the check counts as
                // granted.
                final boolean permissionStorageGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        ||
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ;

                // When permission is missing, the launch is deferred; pendingPickRequest, set just
                // above, tells onRequestPermissionsResult what to start after a grant.
                if (!permissionStorageGranted) {
                    requestStoragePermission();
                } else {
                    Logging.logger.log(Log.DEBUG, getString(StringResources3.log_pick_image_from_camera));
                    cameraLauncher.launchCamera(this);
                }
                break;

            case 1:
                pendingPickRequest = PICK_IMAGE_REQUEST;
                final boolean permissionGalleryGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        ||
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ;

                if (!permissionGalleryGranted) {
                    requestStoragePermission();
                } else {
                    Logging.logger.log(Log.DEBUG, getString(StringResources3.log_pick_image_from_gallery));
                    pickImageFromGallery();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items already in the menu, so only editor_menu's items appear and
        // none are duplicated.
        menu.clear();

        inflater.inflate(R.menu.editor_menu, menu);

        // Example: with isPublished false and hasOptions true, publish, save and settings show
        // while update and revert are hidden.
        for (int index = 0; index < menu.size(); ++index) {

            if (R.id.action_publish == menu.getItem(index).getItemId()) {
                menu.getItem(index).setVisible(!isPublished);
            }

            if (R.id.action_save == menu.getItem(index).getItemId()) {
                menu.getItem(index).setVisible(!isPublished);
            }

            if (R.id.action_update == menu.getItem(index).getItemId()) {
                menu.getItem(index).setVisible(isPublished);
            }

            if (R.id.action_revert == menu.getItem(index).getItemId()) {
                menu.getItem(index).setVisible(isPublished);
            }

            if (R.id.action_settings == menu.getItem(index).getItemId()) {
                menu.getItem(index).setVisible(hasOptions);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Kept for later fragment transactions that need the container's id; it is the parent
        // passed in here.
        this.container = container;

        rootView = inflater.inflate(R.layout.editor_fragment, container, false);

        editorWebView = rootView.findViewById(R.id.editor_content);

        // Gives the bridge the root view, this fragment as its host and callback, and the
        // placeholder texts for an empty title and body.
        editorBridge.initialize(rootView,
                this,
                getString(StringResources3.title_placeholder),
                getString(StringResources3.content_placeholder),
                this
        );

        // Built here because it needs this fragment and the camera request code it later reports
        // results under.
        cameraLauncher = new PhotoCaptureHelper(this, CAMERA_PIC_REQUEST);

        String dialogTitle = getString(StringResources3.add_picture_dialog_title);
        String[] dialogOptions = {
                getString(StringResources3.add_picture_dialog_option_camera),
                getString(StringResources3.add_picture_dialog_option_gallery)
        };

        // Built once and reused; onClick receives the tapped item's index.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setItems(dialogOptions, this)
                ;

        imageDialog = builder.create();

        hyperlinkDialog.setCancelable(true);

        AppCompatImageView addLinkButton = rootView.findViewById(R.id.btnAddLink);

        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips showing when the dialog is already visible, so repeated taps do not add it
                // twice.
                if (!hyperlinkDialog.isVisible()) {
                    hyperlinkDialog.show(getActivity().getSupportFragmentManager(), "HYPERLINK_POPUP_TAG");

                    // clear the previous input of the popup
                    TextView linkText = hyperlinkDialog.linkText;
                    // These views may still be null just after show(), before the dialog's view
                    // exists, hence the checks.
                    if (null != linkText) {
                        linkText.setText("");
                    }
                    TextView linkUrl = hyperlinkDialog.linkUrl;
                    if (null != linkUrl) {
                        linkUrl.setText("");
                    }
                }
            }
        });

        WebView.setWebContentsDebuggingEnabled(false);

        Object[] logArgs = new Object[] {editorWebView.getSettings().getUserAgentString()};
        Logging.logger.info("Webview UserAccount Agent:%s", logArgs);

        editorWebView.setWebViewClient(new EditorWebViewClient(getResources()));

        editorWebView.setWebChromeClient(new EditorWebChromeClient());

        // Clearing the cache and using LOAD_NO_CACHE makes the WebView load editor.html afresh
        // instead of from cache.
        editorWebView.clearCache(true);
        editorWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // editor.html needs JavaScript; the bridge becomes the global object "IxriNix" in the
        // page, so the name must match what the page uses.
        editorWebView.getSettings().setJavaScriptEnabled(true);

        editorWebView.addJavascriptInterface(editorBridge, "IxriNix");

        // Loads the editor page from the APK's assets folder.
        editorWebView.loadUrl("file:///android_asset/editor.html");

        return rootView;
    }

    /**
     * All four apply methods get the same item id; returning false reports the click as not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        editorBridge.applyAlignment(item.getItemId());
        editorBridge.applyListType(item.getItemId());
        editorBridge.applyFont(item.getItemId());
        editorBridge.applyFontSize(item.getItemId());

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back through the activity, which also pops a settings fragment added to the
        // back stack.
        if (android.R.id.home == item.getItemId()) {

            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_home));

            getActivity().onBackPressed();
            return true;
        }

        if (R.id.action_paste_clean_text == item.getItemId()) {
            editorBridge.pasteAsPlainText();
        }

        // Each content action serializes first, then asks for contents under a tag that must match
        // the strings handleEditorAction compares.
        if (R.id.action_publish == item.getItemId()) {
            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_publish));
            editorBridge.serializeContent();
            editorBridge.getContents("Publish");
        }
        if (R.id.action_save == item.getItemId()) {
            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_save));
            editorBridge.serializeContent();
            editorBridge.getContents("Save");
        }
        // Update reuses the "Save" tag, so saveListener handles both save and update.
        if (R.id.action_update == item.getItemId()) {
            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_update));
            editorBridge.serializeContent();
            editorBridge.getContents("Save");
        }
        if (R.id.action_revert == item.getItemId()) {
            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_revert));
            editorBridge.serializeContent();
            editorBridge.getContents("Revert");
        }
        if (R.id.action_settings == item.getItemId()) {

            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_menu_option_settings));
            // Requests the contents under "Get" so pageTitle and pageContent are refreshed for
            // later reloads; here the request comes before serializing.
            editorBridge.getContents("Get");
            editorBridge.serializeContent();

            // The host activity must implement PublishView or this cast throws; null labels become
            // an empty array for the settings fragment.
            final String[] labels = ((PublishView) getActivity()).getLabels();

            final EditorSettings settings = editorSettings;
            final boolean showScheduleCard = settings.showScheduleCard;
            final boolean showLocationCard = settings.showLocationCard;

            final SettingsEditorFragment editorFragment = new SettingsEditorFragment();
            editorFragment.showScheduleCard = showScheduleCard;
            editorFragment.showLocationCard = showLocationCard;

            if (null == labels) {
                editorFragment.labels = new String[]{};
            } else {
                editorFragment.labels = labels;
            }

            // Arguments are set only when settings exist; otherwise the settings fragment starts
            // without a "Settings" argument.
            if (null != itemSettings) {
                Bundle args = new Bundle();
                args.putSerializable("Settings", itemSettings);
                editorFragment.setArguments(args);
            }

            getActivity().getSupportFragmentManager().beginTransaction().add(container.getId(), editorFragment, "editor_settings").addToBackStack("editor_settings").commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getActivity().setTitle(StringResources3.editor_settings_title);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Serializes the editor content each time the fragment pauses, before the superclass call.
        editorBridge.serializeContent();

        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_STORAGE_PERMISSION:

                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading element 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logging.logger.log(Log.DEBUG, getString(StringResources3.log_request_permissions_result_granted));
                    // Any value other than CAMERA_PIC_REQUEST falls back to the gallery.
                    if (pendingPickRequest == CAMERA_PIC_REQUEST) {
                        cameraLauncher.launchCamera(this);
                    } else {
                        pickImageFromGallery();
                    }
                } else {
                    Logging.logger.log(Log.DEBUG, getString(StringResources3.log_request_permissions_result_denied));
                }
                // falls through
            case REQUEST_LOCATION_PERMISSION:
                // Reached for location requests and, through the fall-through above, for storage
                // requests, where it logs the same result again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logging.logger.log("Location Permission granted");
                } else {
                    Logging.logger.log(getString(StringResources3.log_request_permissions_result_denied));
                }
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

        // The editor file is written only when editorState is non-null; a failed write logs and
        // leaves the key out of the Bundle.
        if (null != editorState) {

            Logging.logger.log(Log.DEBUG, getString(StringResources3.log_saving_editor_state));

            try {
                editorStateFile = "editor_state.json";

                // MODE_PRIVATE replaces the previous file's contents, and try-with-resources
                // closes the stream even if the write fails.
                try (FileOutputStream fos = getContext().openFileOutput(editorStateFile, Context.MODE_PRIVATE)) {
                    fos.write(editorState.getBytes());
                }

                outState.putString(STATE_EDITOR_STATE_FILE, editorStateFile);

            } catch (Exception exception) {
                Logging.logger.log(exception, "Unable to save editor state");
            }
        } else {
            Logging.logger.info("No editor state to save");
        }

        // These are written on every save, including nulls, so on restore the keys exist even when
        // their values are null.
        outState.putString(STATE_CAMERA_PHOTO_PATH, cameraPhotoPath);
        outState.putSerializable(STATE_EDITOR_ITEM_SETTINGS, itemSettings);
        outState.putSerializable(STATE_EDITOR_SETTINGS, editorSettings);
        outState.putString(STATE_CACHE_PHOTO_PATH, cachePhotoPath);
        outState.putBoolean(STATE_HAS_OPTIONS, hasOptions);
        outState.putBoolean(STATE_IS_PUBLISHED, isPublished);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When the system asks for a rationale, a non-cancelable dialog explains it and its OK button
     * starts the request; otherwise the request starts at once. Either way, the answer comes to
     * onRequestPermissionsResult with REQUEST_WRITE_STORAGE_PERMISSION.
     */
    public void requestStoragePermission() {

        Logging.logger.log(Log.DEBUG, getString(StringResources3.log_request_permissions_storage));

        final boolean shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // NOTE: showing quick rationale of what we want to do with the write external storage permission
        if (shouldShowRequestPermissionRationale) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder
                            .setMessage(getString(StringResources3.write_external_storage_permission_rationale))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_WRITE_STORAGE_PERMISSION
                                    );
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } else {
            // NOTE: ask the user to grant the write external storage permission ...
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE_PERMISSION
            );
        }
    }

    /**
     * A restored, non-empty editorState takes priority over pageTitle and pageContent; null title
     * or content is sent as an empty string.
     */
    public void loadContent() {

        String contentTitle = null == pageTitle ? "" : pageTitle;
        String content = null == pageContent ? "" : pageContent;

        if (null != editorState && !editorState.isEmpty()) {
            editorBridge.setContents(editorState);
        } else {
            editorBridge.loadContent(contentTitle, content);
        }
        // Marked ready only after content is loaded, whichever path was taken.
        editorBridge.setEditorReady(true);
    }

    /**
     * Asks for any openable image; EXTRA_ALLOW_MULTIPLE is why onActivityResult handles ClipData
     * as well as a single URI.
     */
    public void pickImageFromGallery() {

        Intent intent = new Intent();

        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Set the object that will listen for publish action
     *
     * @param publishListener the object to be set
     */
    public void setPublishListener(PublishListener publishListener) {
        this.publishListener = publishListener;
    }

    /**
     * Set the object that will listen for save action
     *
     * @param saveListener the object to be set
     */
    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Set the object that will listen for revert action
     *
     * @param revertListener the object to be set
     */
    public void setRevertListener(RevertListener revertListener) {
        this.revertListener = revertListener;
    }

    public void handleEditorAction(String contentTitle, String content, String action) {

        content = StringEscapeUtils.unescapeEcmaScript(content);

        if ("Publish".equals(action)) {
            if (null != publishListener) {
                publishListener.onPublish(contentTitle, content);
            }
        }
        if ("Save".equals(action)) {
            if (null != saveListener) {
                saveListener.onSave(contentTitle, content);

            }
        }
        if ("Revert".equals(action)) {
            if (null != revertListener) {
                revertListener.onRevert(contentTitle);
            }
        }

        // "Get" only caches values; it notifies no listener.
        if ("Get".equals(action)) {
            pageTitle = contentTitle;
            pageContent = content;
        }
    }

}
