/*
 * Shows a settings screen where the user edits an image's caption, title and alt text, and picks a
 * display width with a slider. onCreate copies the navigation arguments into fields. onCreateView
 * builds the binding, and onViewCreated loads the bitmap with Glide to size the slider and fills
 * the text fields. The slider writes sizeSelectorProgress, which is saved with the field text in
 * onSaveInstanceState and read back in onViewCreated. The binding exists only between onCreateView
 * and onDestroyView, so every callback that goes through requireNotNull depends on running inside
 * that window.
 */
package com.ixrinix.android.features.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.ixrinix.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import jb.Analytics
import u4.ImageSettingsBinding
import y4.BaseEditorFragment
import y4.ImageSettingsArgs
import ye.Logging

class FragmentImageSettings : BaseEditorFragment() {
    private var title: String? = null
    private var caption: String? = null
    private var altText: String? = null
    private var alignment: String? = null
    private var url = ""
    private var width = ""
    private var height = ""
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Starts as the width argument parsed as an integer and becomes the slider's first progress;
     * it stays 0 when the argument does not parse.
     */
    private var selectedWidth = 0
    /**
     * A value of -1 means no slider position has been recorded or restored yet. onProgressChanged
     * overwrites it with the current position.
     */
    private var sizeSelectorProgress = -1
    private var selectedHeight = 0
    private val viewModel: ViewModelEditor by activityViewModels()

    private var binding: ImageSettingsBinding? = null

    private val args: ImageSettingsArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragment()

        setHasOptionsMenu(true)

        url = args.url
        caption = args.caption
        title = args.title
        altText = args.altText
        alignment = args.alignment
        width = args.width
        height = args.height

        // Both values are parsed inside one try block, so a height such as "50%" that fails to
        // parse leaves selectedHeight at 0. selectedWidth keeps its value because it was parsed
        // first.
        try {
            selectedWidth = width.toInt()
            selectedHeight = height.toInt()
        } catch (e: Exception) {
            Logging.tag("FragmentImageSettings")
            Logging.e(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.editor_image_settings_fragment, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val image = requireChild<ImageView>(R.id.image)
        val imageAltText = requireChild<EditText>(R.id.image_alt_text)
        val imageCaption = requireChild<EditText>(R.id.image_caption)
        val imageSelectedWidth = requireChild<TextView>(R.id.image_selected_width)
        val imageSettingsToolbar = requireChild<MaterialToolbar>(R.id.image_settings_toolbar)
        val imageSizeSelector = requireChild<SeekBar>(R.id.image_size_selector)
        val imageTitle = requireChild<EditText>(R.id.image_title)
        // These lookups only check that the views exist and throw when one is missing; their
        // results are not stored.
        requireChild<AppBarLayout>(R.id.settingsToolbar)
        requireChild<TextView>(R.id.textView_alt)
        requireChild<TextView>(R.id.textView_caption)
        requireChild<TextView>(R.id.textView_title)

        // The cast requires the layout root to be a LinearLayout and throws ClassCastException
        // otherwise.
        val root = view as LinearLayout
        binding = ImageSettingsBinding(
            root,
            image,
            imageAltText,
            imageCaption,
            imageSelectedWidth,
            imageSettingsToolbar,
            imageSizeSelector,
            imageTitle
        )
        return root
    }

    override fun onDestroyView() {
        // Clearing the binding stops the fragment from holding views after they are destroyed. A
        // Glide or slider callback that fires after this point throws in requireNotNull.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(requireContext().applicationContext, "FragmentImageSettings")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putString("IMAGE_SETTINGS_BUNDLE_KEY_URL", url)
            // This reads the edited field text rather than the arguments, and falls back to the
            // stored values if no view exists when state is saved.
            putString("IMAGE_SETTINGS_BUNDLE_KEY_CAPTION", binding?.imageCaption?.text?.toString() ?: caption)
            putString("IMAGE_SETTINGS_BUNDLE_KEY_TITLE", binding?.imageTitle?.text?.toString() ?: title)
            putString("IMAGE_SETTINGS_BUNDLE_KEY_ALT", binding?.imageAltText?.text?.toString() ?: altText)
            putString("IMAGE_SETTINGS_BUNDLE_KEY_ALIGNMENT", alignment)
            putString("IMAGE_SETTINGS_BUNDLE_KEY_WIDTH", width)
            putString("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT", height)
            // This stores the last slider position, or -1 if no position was ever set.
            putInt("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT_SEL", sizeSelectorProgress)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Of the saved values, only the slider position is read back. A saved 320 replaces
        // selectedWidth, so the slider reopens at 320 after recreation instead of at the width
        // argument.
        savedInstanceState?.apply {
            sizeSelectorProgress =
                getInt("IMAGE_SETTINGS_BUNDLE_KEY_HEIGHT_SEL", -1)
            if (sizeSelectorProgress != -1) selectedWidth = sizeSelectorProgress
        }

        // Glide ties the request to this fragment's lifecycle. It decodes to a Bitmap so that the
        // pixel dimensions can be read.
        Glide.with(this)
            .asBitmap()
            .load(args.url)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    imageWidth = resource.width
                    imageHeight = resource.height

                    // The slider range becomes 0 to the bitmap width. Setting max before progress
                    // matters because SeekBar clamps progress to max. For an 800-pixel-wide
                    // bitmap, a selectedWidth of 320 shows as 320, but 1000 would be clamped to
                    // 800.
                    requireNotNull(binding).imageSizeSelector.max = imageWidth
                    requireNotNull(binding).imageSizeSelector.progress = selectedWidth
                    requireNotNull(binding).imageSizeSelector.refreshDrawableState()
                    requireNotNull(binding).image.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // This is called when the Glide request is cleared
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Load failed with Glide - disable image size selector
                    requireNotNull(binding).imageSizeSelector.max = selectedWidth
                    requireNotNull(binding).imageSizeSelector.progress = selectedWidth
                    requireNotNull(binding).imageSizeSelector.refreshDrawableState()
                    requireNotNull(binding).imageSizeSelector.isEnabled = false

                    Toast.makeText(
                        context,
                        R.string.info_image_size_adjustments_are_disabled,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })

        // Setup the seek bar
        requireNotNull(binding).imageSizeSelector.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // SeekBar also calls this listener for programmatic progress changes. The label
                // and sizeSelectorProgress therefore pick up the value set in onResourceReady, not
                // only the user's drags.
                requireNotNull(binding).imageSelectedWidth.text = "$progress px"
                sizeSelectorProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Called when the user starts dragging the SeekBar
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Called when the user stops dragging the SeekBar
            }
        })

        // Set all the image attributes
        requireNotNull(binding).imageCaption.setText(caption)
        // setText with a null argument leaves the field empty.
        requireNotNull(binding).imageTitle.setText(title)
        requireNotNull(binding).imageAltText.setText(altText)

        // Set up the toolbar
        with(requireNotNull(binding).imageSettingsToolbar) {
            // Navigating up leaves the screen without writing anything back through this class.
            setNavigationOnClickListener { this@FragmentImageSettings.findNavController().navigateUp() }
            title = this@FragmentImageSettings.resources.getString(R.string.editor_image_settings)
            inflateMenu(R.menu.editor_menu_image_settings)
            // Menu clicks on the toolbar are routed into the fragment's options-menu handling, so
            // one onOptionsItemSelected handles both paths.
            setOnMenuItemClickListener { menuItem -> this@FragmentImageSettings.onOptionsItemSelected(menuItem) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
