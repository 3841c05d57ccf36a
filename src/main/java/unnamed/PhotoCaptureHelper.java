/*
 * Starts a camera app that saves a photo into a timestamped JPEG path under the public Pictures
 * directory, and can ask the media scanner to index a saved photo. launchCamera checks that a
 * fragment, its context and a camera activity exist. It then builds the file path, records it on
 * the target as cameraPhotoPath, and passes a FileProvider URI as the output before starting the
 * activity with requestCode. Each missing input is logged and ends the call early.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoCaptureHelper {

    /**
     * Passed to startActivityForResult so the result can be matched to this capture.
     */
    public int requestCode;
    /**
     * Must be an EditorFragment, because launchCamera casts it to store the photo path.
     */
    public CaptureTarget target;

    public interface CaptureTarget {

    }

    public PhotoCaptureHelper(CaptureTarget target, int requestCode) {
        this.requestCode = requestCode;
        this.target = target;
    }

    public void addToGallery(Context context, String photoPath) {
        if (context == null) {
            Logging.logger.warn("Context is null, not adding picture to gallery.");
            return;
        }

        if (photoPath == null || photoPath.isEmpty()) {
            Logging.logger.warn("PhotoPath is null, not adding picture to gallery.");
            return;
        }

        // Broadcasts a scan request for the given path; a null context or empty path only logs a
        // warning.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File pictureFile = new File(photoPath);
        // The scanner broadcast reads a file-scheme URI for the saved photo.
        Uri contentUri = Uri.fromFile(pictureFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public final File createImageFile(Context context) {
        if (context == null) {
            Logging.logger.warn("Context is null, not creating image file.");
            return null;
        }

        // The name follows the pattern Photo_yyyyMMdd_HHmmss.jpg, using the default-locale clock
        // to the second.
        String imageFileName = "Photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";

        File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Blogger Pro");

        // A failure to create the folder is only logged; the returned File still points inside it.
        if (imagesDir.exists()) {
            Logging.logger.info("Camera directory already exists.");
        } else {
            boolean dirCreated = imagesDir.mkdirs();
            if (dirCreated) {
                Logging.logger.info("Camera directory created.");
            } else {
                Logging.logger.error("Unable to create directory for camera.");
            }
        }

        // Only a path is built here; no file is created on disk.
        return new File(imagesDir, imageFileName);
    }

    public void launchCamera(Fragment fragment) {
        if (fragment == null) {
            Logging.logger.warn("Fragment is null, not launching camera.");
            return;
        }

        Context context = fragment.getContext();
        if (context == null) {
            Logging.logger.warn("Fragment context is null, not launching camera.");
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no activity for the capture intent, the user sees a toast and nothing is launched.
        ComponentName resolveActivity = takePictureIntent.resolveActivity(context.getPackageManager());
        if (resolveActivity == null) {
            Logging.logger.warn("There's no activity to handle the camera, exiting.");
            Toast.makeText(context, "There's no camera app.", Toast.LENGTH_SHORT).show();
            return;
        }

        File photoFile;
        try {
            // Any exception while building the path is logged and treated like a null file, which
            // cancels the launch.
            photoFile = createImageFile(context);
            if (photoFile != null) {
                ((EditorFragment) target).cameraPhotoPath = photoFile.getAbsolutePath();
            }
        } catch (Exception ex) {
            Logging.logger.logException(ex, "Unable to create file for camera");
            photoFile = null;
        }
        if (photoFile != null) {
            // The camera app writes the full image to this content URI; the authority must match a
            // FileProvider declared in the app manifest.
            Uri photoURI = FileProvider.getUriForFile(
                    context, "com.ixrinix.android.fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            takePictureIntent = null;
        }

        if (takePictureIntent != null) {
            fragment.startActivityForResult(takePictureIntent, requestCode);
        }
    }


}
