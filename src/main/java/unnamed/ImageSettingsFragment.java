/*
 * Lets the user view an image, edit its caption, title and alt text, and pick a display width,
 * then sends those settings to the editor. onCreate takes the initial values from the fragment
 * arguments. onCreateView binds the views, restores the chosen width from saved state, and loads
 * the bitmap with Glide to size the width slider. The slider keeps selectedSize current. The save
 * action turns selectedSize and the bitmap's aspect ratio into a width and height for the editor
 * bridge, then pops back. onSaveInstanceState stores the edit fields and selectedSize so a
 * recreated view keeps the choice.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrinix.android.R;

public class ImageSettingsFragment extends Fragment {

    public String url;
    public String title;
    public String altText;
    public String caption;
    public String alignment;

    public String heightText;
    public String widthText;

    /**
     * Width the slider starts at; parsed from the width argument, or replaced by a saved
     * selection.
     */
    public int width;
    /**
     * Width currently chosen on the slider, in pixels; save and onSaveInstanceState both read it.
     */
    public int selectedSize;
    /**
     * Dimensions of the loaded bitmap, set when Glide delivers it; save uses their ratio to derive
     * the height.
     */
    public int imageWidth;
    public int imageHeight;

    public ImageView imageView;
    public SeekBar sizeSeekBar;
    public TextView widthLabel;
    public EditText titleEdit;
    public EditText altTextEdit;
    public EditText captionEdit;

    public PictureHandler pictureHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save action never appears.
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_URL");
            caption = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_CAPTION");
            title = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_TITLE");
            altText = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_ALT");
            alignment = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_ALIGNMENT");
            widthText = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_WIDTH");
            heightText = arguments.getString("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT");
            // A missing or non-numeric width makes parseInt throw; the error is logged and width
            // keeps its previous value.
            try {
                width = Integer.parseInt(widthText);
            } catch (Exception ex) {
                Logging.logger.log(6, ex);
            }
        } else {
            width = selectedSize;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // Removes any items already in the shared menu before adding this screen's actions.
        menu.clear();
        inflater.inflate(R.menu.editor_menu_image_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_fragment_image_settings, container, false);

        imageView = view.findViewById(R.id.image);
        captionEdit = view.findViewById(R.id.image_caption);
        titleEdit = view.findViewById(R.id.image_title);
        altTextEdit = view.findViewById(R.id.image_alt_text);
        widthLabel = view.findViewById(R.id.image_selected_width);
        sizeSeekBar = view.findViewById(R.id.image_size_selector);

        if (savedInstanceState != null) {
            // -1 means no saved selection, so the width from onCreate stays; any saved value, even
            // 0, replaces it.
            selectedSize = savedInstanceState.getInt("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT_SEL", -1);
            if (selectedSize != -1) {
                width = selectedSize;
            }
        }

        // The bitmap is requested at 800 by 600; once it is ready, its width becomes the slider
        // maximum and the starting width becomes the slider position.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget(800, 600) {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();
                        sizeSeekBar.setMax(imageWidth);
                        sizeSeekBar.setProgress(width);
                        sizeSeekBar.refreshDrawableState();
                        imageView.setImageBitmap(bitmap);
                    }

                });

        // Keeps selectedSize and the pixel label in step with the slider, whether the user moves
        // it or code sets it.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                widthLabel.setText(progress + " px");
                selectedSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        captionEdit.setText(caption);
        titleEdit.setText(title);
        altTextEdit.setText(altText);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().setTitle(R.string.editor_title);
            return true;
        } else if (R.id.action_save_image_settings == item.getItemId()) {
            int width = this.selectedSize;
            // Height keeps the bitmap's aspect ratio, truncated to an int: a 400 px choice on an
            // 800 by 600 bitmap gives 400 * 600 / 800 = 300.
            int height = (int) ((float) width * imageHeight / imageWidth);

            if (getActivity().getSupportFragmentManager() != null && getActivity().getSupportFragmentManager().getFragments().size() > 0) {
                // Only the first fragment in the activity's manager is checked; it must be a
                // PictureHandler and, for the cast below, an EditorFragment.
                Fragment fragment = getActivity().getSupportFragmentManager().getFragments().get(0);
                if (fragment instanceof PictureHandler) {
                    pictureHandler = (PictureHandler) fragment;
                    EditorFragment editorFragment = (EditorFragment) pictureHandler;
                    // Caption, title and alt text are trimmed; the last argument is always an
                    // empty string.
                    editorFragment.editorBridge.setImageSize(width, height,
                            captionEdit.getText().toString().trim(),
                            titleEdit.getText().toString().trim(),
                            altTextEdit.getText().toString().trim(),
                            "");
                    // If the first fragment is not a PictureHandler, nothing is sent and this
                    // screen stays, though the title is still reset.
                    editorFragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                // Reached when the activity's fragment list is empty.
                Exception ex = new Exception("Image settings doesn't have picture handler");
                Logging.logger.log(5, ex);
            }
            getActivity().setTitle(R.string.editor_title);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_URL", url);
        // Edit fields are saved from their current text, not from the values received as
        // arguments.
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_CAPTION", captionEdit.getText().toString());
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_TITLE", titleEdit.getText().toString());
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_ALT", altTextEdit.getText().toString());
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_ALIGNMENT", alignment);
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_WIDTH", widthText);
        outState.putString("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT", heightText);
        outState.putInt("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT_SEL", selectedSize);
    }
}
