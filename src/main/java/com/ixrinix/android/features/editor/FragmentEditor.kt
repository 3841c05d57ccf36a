/*
 * Hosts a rich-text editor that runs as a script page (editor.html) inside a WebView and connects
 * it to an activity-scoped ViewModelEditor. Calls from native code to the page go through
 * executeJs, which posts script strings onto the WebView; string values inside them go through
 * JsEscaper first. The page calls back through the @JavascriptInterface methods. These hand UI
 * work to the main thread, or write the returned title, content and client state into the current
 * EditorState and pass it to the ViewModel. onViewCreated wires the WebView, the toolbar buttons
 * and the LiveData observers, then starts loading state. The flags contentsLoaded and
 * shouldPersist decide whether a photo script runs at once or is queued, and whether page contents
 * are still written back.
 */
package com.ixrinix.android.features.editor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixrinix.android.R
import model.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.CameraResultCallback
import callbacks.EditorCallbacks
import editorui.AddLinkListener
import editorui.AddPictureListener
import editorui.AlignItemListener
import editorui.AlignListener
import editorui.BackColorItemListener
import editorui.BackColorListener
import editorui.BlockListener
import editorui.BoldListener
import editorui.CloseToolbarListener
import editorui.DecorationListener
import editorui.DismissListener
import editorui.DiscardConfirmListener
import editorui.EditorBaseFragment
import editorui.EditorNavArgs
import editorui.ForeColorItemListener
import editorui.ForeColorListener
import editorui.FormatListener
import editorui.GalleryResultCallback
import editorui.HyperlinkArgs
import editorui.ImageProperties
import editorui.InitializeRunnable
import editorui.InsertListListener
import editorui.ListItemListener
import editorui.LoadContentRunnable
import editorui.NavigationClickListener
import editorui.PermissionResultCallback
import editorui.RationaleListener
import editorui.ShowImageDetailsRunnable
import editorui.TextStyleListener
import editorui.ToggleSourceListener
import analytics.Analytics
import script.JsEscaper
import logging.Logging
import camera.CameraHelper
import webview.EditorWebChromeClient
import webview.EditorWebViewClient
import compat.WebViewHelper
import tasks.ScriptRunnable
import actions.PageLoadRunnable
import java.lang.ref.WeakReference

/**
 * Every toolbar listener, activity-result callback and page runnable here receives this fragment,
 * so the public methods below are their entry points into the editor.
 */
class FragmentEditor : EditorBaseFragment(), EditorCallbacks {

    companion object {
        const val NO_FLAG: Int = 0
    }

    /**
     * Each read of this getter builds a new tagged logger; EditorStateObserver also uses it
     * through its editor reference.
     */
    private val logger: Logging.LogTree
        get() = Logging.root.tag("FragmentEditor")

    /** ViewModel for this Fragment */
    private val viewModel: ViewModelEditor by activityViewModels<ViewModelEditor>()

    /**
     * Supplies itemId and itemType, which onViewCreated uses only when the ViewModel does not
     * already hold an item with an id above zero.
     */
    private val navArgs: EditorNavArgs by navArgs<EditorNavArgs>()
    private var pendingJs: String = ""
    /**
     * Stays true until onGetContents handles a Revert, Save or Publish action; after that, onPause
     * stops requesting contents and onGetContents stops copying page contents into the state.
     */
    private var shouldPersist = true
    /**
     * Set by EditorStateObserver once it has queued the first load or deserialize script;
     * addPhotoToEditor runs image scripts directly only when this is true.
     */
    private var contentsLoaded = false
    /**
     * Assigned in onViewCreated; launchCamera and onRequestPermissionsResult throw if they run
     * before that.
     */
    private lateinit var cameraHelper: CameraHelper
    /**
     * Null until onViewCreated calls setWebView; until then executeJs silently drops scripts.
     */
    private var editorWebView: WebView? = null

    /**
     * Written only by EditorStateObserver; when it is null, back handling falls through, and
     * onPause and onGetContents do nothing with the state.
     */
    private var currentEditorState: EditorState? = null
    /**
     * The three launchers are created as property initializers because registerForActivityResult
     * must be called before the fragment is created; each result goes to the matching callback
     * object, which receives this fragment.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CameraResultCallback(this)
    )
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GalleryResultCallback(this)
    )
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this)
    )

    /**
     * Receives each new EditorState, records it as the fragment's current state, and on the first
     * call only pushes its contents into the page.
     */
    class EditorStateObserver(private val editor: FragmentEditor) : (EditorState) -> Unit {
        override fun invoke(editorState: EditorState) {
            editor.logger.info("EditorStateObserver: Got editor state. Body char size:" + editorState.content.length)
            editor.currentEditorState = editorState
            // Only the first state after the view is set up reaches the page; later states just
            // replace currentEditorState.
            if (!editor.contentsLoaded) {
                // A blank client state means there is nothing serialized to restore. Title and
                // content are loaded instead, delayed 500 ms inside the page by setTimeout. A
                // non-blank value goes to BPEditor.deserialize, and title and content are not sent
                // separately.
                if (editorState.editorClientState.isBlank()) {
                    editor.logger.debug("Contents are not loaded, loading item contents into the editor.")
                    editor.executeJs(
                        "setTimeout(function(){BPEditor.loadContent('" + JsEscaper.escape(editorState.title) + "','" + JsEscaper.escape(editorState.content) + "');},500);"
                    )
                } else {
                    editor.logger.debug("Restoring editor client state.")
                    editor.logger.debug("Setting editor client state.")
                    editor.executeJs(
                        "BPEditor.deserialize('" + JsEscaper.escape(editorState.editorClientState) + "');"
                    )
                }
                // Set as soon as the script is queued, not when the page reports completion, so
                // addPhotoToEditor runs scripts directly from this point on.
                editor.contentsLoaded = true
            }
        }
    }

    /**
     * Posting onto the WebView queues the ScriptRunnable on the main thread, so this can be called
     * from any thread; with no WebView attached the call is a no-op.
     */
    fun executeJs(js: String) {
        logger.info("Executing JS Command:\n" + js)
        editorWebView?.post(ScriptRunnable(1, this, js))
    }

    /**
     * The action name is inserted without JsEscaper, so callers pass plain names such as the "Get"
     * used by onPause; onGetContents receives an action argument and treats "Revert", "Save" and
     * "Publish" as final.
     */
    fun getEditorContents(action: String) {
        logger.debug("Getting editor contents. Callback:" + action)
        this.executeJs("BPEditor.getContents('" + action + "');")
    }

    fun launchCamera() {
        // If CameraHelper cannot build an intent it returns null, and the camera is not launched.
        val cameraIntent = cameraHelper.createIntent(requireContext()) ?: return
        cameraLauncher.launch(cameraIntent)
    }

    fun requestStoragePermission() {
        logger.warn(getString(R.string.log_request_permissions_storage))

        // When Android reports that a rationale should be shown, a non-cancelable dialog appears
        // first and its RationaleListener takes over. Otherwise the permission is requested at
        // once and the result goes to PermissionResultCallback.
        if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.write_external_storage_permission_rationale))
                .setCancelable(false)
                .setPositiveButton("OK", RationaleListener(this))
                .show()
        } else {
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }

    fun launchGalleryPicker() {
        // Asks for any image type through ACTION_GET_CONTENT, with multiple selection allowed and
        // read plus persistable URI grants; GalleryResultCallback receives the result.
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_GET_CONTENT
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        galleryIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        galleryLauncher.launch(galleryIntent)
    }

    fun showToolbar(toolbarLayoutId: Int) {
        // The main toolbar is swapped for the secondary container. Every secondary toolbar is
        // hidden before the requested one is shown, so exactly one stays visible;
        // showToolbar(R.id.alignToolbar) leaves alignToolbar shown and the other six gone.
        // requireView throws if the view is already destroyed.
        this.requireView().findViewById<View>(R.id.toolbarContainer)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.toolbarSecondaryContainer)!!.visibility = View.VISIBLE

        // hide all secondary toolbars
        this.requireView().findViewById<View>(R.id.fontToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.fontSizeToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.headingToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.foreColorToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.backColorToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.addListToolbar)!!.visibility = View.GONE
        this.requireView().findViewById<View>(R.id.alignToolbar)!!.visibility = View.GONE
        // Uses safe calls, so an id that is not in the layout leaves all secondary toolbars hidden
        // instead of throwing.
        this.view?.findViewById<View>(toolbarLayoutId)?.visibility = View.VISIBLE
    }

    /**
     * The isLoading observer in onViewCreated reads this value as a premium flag, so false hides
     * six formatting buttons.
     */
    override fun initializeNonPremium() {
        logger.info("Initializing Non Premium user")
        viewModel.isLoading.value = false
    }

    /**
     * True makes the isLoading observer show the six formatting buttons again.
     */
    override fun initializePremium() {
        logger.info("Initializing Premium user")
        viewModel.isLoading.value = true
    }

    override fun onBackPressedHandled(): Boolean {
        // Returning true consumes the back press, false lets the host handle it. While dirty is
        // set, back toggles the HTML source view and clears the flag (true becomes false), so the
        // next press goes on to the checks below.
        if (viewModel.dirty) {
            this.executeJs("BPEditor.toggleHtmlSource();")
            viewModel.dirty = !viewModel.dirty
            return true
        } else if (this.currentEditorState == null) {
            logger.debug("EditorState not initialized, skip handling backPress.")
            return false
        }
        // The discard question is asked every time a state is loaded, whether or not the text
        // changed; DiscardConfirmListener decides what a confirm does.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.editor_popup_discard_changes_confirmation)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(
                R.string.common_actions_confirmation_option_true,
                DiscardConfirmListener(this)
            )
            .setNegativeButton(R.string.common_actions_confirmation_option_false, DismissListener())
            .show()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v: View = inflater.inflate(R.layout.editor_fragment, container, false)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.info("Editor Fragment Destroyed")
    }

    override fun onDestroyView() {
        // Removes, from each of the four LiveData fields, the observers whose owner is this
        // fragment, before the base view teardown.
        viewModel.loadState.removeObservers(this)
        viewModel.pageActions.removeObservers(this)
        viewModel.editorState.removeObservers(this)
        viewModel.isLoading.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Called by the page through the IxriNix bridge, which Android runs on a WebView background
     * thread rather than the main thread. If no state is loaded, the call does nothing.
     */
    @JavascriptInterface
    fun onGetContents(title: String, content: String, editorClientState: String, action: String) {
        logger.debug("onGetContents")
        val state = currentEditorState
        if (state != null) {
            // Page values are copied into the shared state object before it goes to the ViewModel,
            // so the ViewModel and currentEditorState see the same updated instance.
            if (shouldPersist) {
                state.title = title
                state.content = content
                state.editorClientState = editorClientState
                viewModel.updateEditorState(state, action)
            }
            // Order matters: the final action's contents are still persisted above, and only after
            // that is shouldPersist cleared. For "Save", the state is updated, then shouldPersist
            // becomes false, so a later onPause sends no "Get".
            if (action == "Revert" || action == "Save" || action == "Publish") {
                shouldPersist = false
                val hasSettings = state.itemHasSettings
                // saveSettings needs the main thread, so it is launched on Dispatchers.Main in the
                // view lifecycle scope, which cancels it if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope
                    .launch(Dispatchers.Main) {
                        this@FragmentEditor.saveSettings(this@FragmentEditor, hasSettings)
                    }
            }
        }
    }

    /**
     * This and the other page callbacks arrive off the main thread and hand their work to
     * runnables on the UI thread; if the fragment has no activity, the work is dropped.
     */
    @JavascriptInterface
    fun onInitializeComplete() {
        this.activity?.runOnUiThread(InitializeRunnable(this))
    }

    @JavascriptInterface
    fun onLoadContentComplete() {
        this.activity?.runOnUiThread(LoadContentRunnable(this))
    }

    override fun onPause() {
        super.onPause()
        logger.info("Pausing editor")
        val editorState = currentEditorState
        if (editorState != null) {
            // The scroll position is saved on every pause, even after a final action. The contents
            // request is asynchronous and returns later through onGetContents with action "Get".
            editorState.scrollPosition = editorWebView?.scrollY!!
            if (shouldPersist) {
                this.getEditorContents("Get")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1000 is handled here. An empty grantResults array, as on a cancelled
        // request, counts as denied.
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logger.warn(getString(R.string.log_request_permissions_result_granted))
                // A selectedIndex of 1002 sends the granted permission to the camera; any other
                // value opens the gallery picker.
                if (this.viewModel.selectedIndex == 1002) {
                    this.cameraHelper.launch(this)
                } else {
                    this.launchGalleryPicker()
                }
            } else {
                logger.warn(getString(R.string.log_request_permissions_result_denied))
            }
        }
    }

    override fun onResume() {
        // The screen is tracked with the application context, which lives beyond this fragment,
        // before the base onResume runs.
        val aplicationContext: Context = requireContext().getApplicationContext()
        Analytics.trackScreen(aplicationContext, "FragmentEditor")
        super.onResume()
    }

    /**
     * The four nullable values may arrive as null from the page and are passed through unchanged
     * to ShowImageDetailsRunnable on the UI thread.
     */
    @JavascriptInterface
    fun onShowImageDetails(
        imageSource: String, imageWidth: String, imageHeight: String,
        altText: String?, className: String?, linkUrl: String?, linkTarget: String?
    ) {
        this.activity?.runOnUiThread(
            ShowImageDetailsRunnable(
                this, imageSource, imageWidth,
                imageHeight, altText, className, linkUrl, linkTarget
            )
        )
    }

    override fun onStop() {
        super.onStop()
        logger.info("Stop")
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The captured file path is stored in the ViewModel's SavedStateHandle under
        // "STATE_IMAGE_FROM_CAMERA", so it survives the fragment while the camera activity is in
        // front.
        cameraHelper = CameraHelper(object : CameraHelper.OnImageCaptured {
            override fun onImageCaptured(filePath: String?) {
                viewModel.savedStateHandle
                    .set("STATE_IMAGE_FROM_CAMERA", filePath)
            }
        })

        val editorWebViewHandle = this.requireView().findViewById<WebView>(R.id.editor_wv)!!
        // Must come before the settings below and before any executeJs call, because every later
        // WebView access goes through the editorWebView field.
        this.setWebView(editorWebViewHandle)
        WebView.setWebContentsDebuggingEnabled(false)

        // WebViewHelper.configure runs only on API 26 (Android O) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editorWebView?.let { WebViewHelper.configure(it) }
        }
        // The client gets a WeakReference, so it does not keep the fragment alive after the
        // fragment is destroyed.
        editorWebView?.webViewClient = EditorWebViewClient(editorWebView, WeakReference(this))
        editorWebView?.webChromeClient = EditorWebChromeClient()
        // Clearing the cache and turning caching off makes every load read editor.html fresh from
        // the app assets.
        editorWebView?.clearCache(true)
        editorWebView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        editorWebView?.settings?.javaScriptEnabled = true
        editorWebView?.settings?.allowContentAccess = true
        editorWebView?.settings?.allowFileAccess = true
        // Exposes this fragment to the page as window.IxriNix, so every @JavascriptInterface
        // method here can be called from the page's script. It is added before loadUrl so the
        // object already exists when editor.html runs.
        editorWebView?.addJavascriptInterface(this, "IxriNix")
        // Loading starts here; the page reports progress back through pageLoadCompleted,
        // onInitializeComplete and onLoadContentComplete.
        editorWebView?.loadUrl("file:///android_asset/editor.html")

        this.requireView().findViewById<View>(R.id.btnAddPicture)!!.setOnClickListener(AddPictureListener(this))

        // Several listener classes are shared between buttons with different integer arguments,
        // for example FormatListener with 1 on btnItalic and with 0 on btnFont.
        this.requireView().findViewById<View>(R.id.btnAddLink)!!.setOnClickListener(AddLinkListener(this, 0))
        this.requireView().findViewById<View>(R.id.btnBold)!!.setOnClickListener(BoldListener(this, 0))
        this.requireView().findViewById<View>(R.id.btnItalic)!!.setOnClickListener(
            FormatListener(
                1,
                this
            )
        )
        this.requireView().findViewById<View>(R.id.btnStrikethough)!!
            .setOnClickListener(TextStyleListener(this, 1))
        this.requireView().findViewById<View>(R.id.btnUnderline)!!
            .setOnClickListener(DecorationListener(this, 1))
        this.requireView().findViewById<View>(R.id.btnBlockQuote)!!
            .setOnClickListener(BlockListener(this, 1))
        this.requireView().findViewById<View>(R.id.btnAddPageBreak)!!
            .setOnClickListener(NavigationClickListener(this, 1))
        this.requireView().findViewById<View>(R.id.btnToggleSource)!!.setOnClickListener(
            ToggleSourceListener(
                this,
                1
            )
        )
        this.requireView().findViewById<View>(R.id.btnFont)!!
            .setOnClickListener(FormatListener(0, this))
        // Each secondary toolbar is a HorizontalScrollView whose single child holds the option
        // buttons. Every child must be an AppCompatButton, or the cast throws; each option button
        // gets its own listener instance.
        val fontToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.fontToolbar)!!
        val fontToolbarLinearLayoutWrapper = fontToolbar.getChildAt(0) as ViewGroup
        var i = 0
        while (i < fontToolbarLinearLayoutWrapper.childCount) {
            (fontToolbarLinearLayoutWrapper.getChildAt(i) as AppCompatButton)
                .setOnClickListener(TextStyleListener(this, 0))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnFontSize)!!
            .setOnClickListener(DecorationListener(this, 0))
        val fontSizeToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.fontSizeToolbar)!!
        val fontSizeToolbarLinearLayoutWrapper = fontSizeToolbar.getChildAt(0) as ViewGroup
        i = 0
        while (i < fontSizeToolbarLinearLayoutWrapper.childCount) {
            (fontSizeToolbarLinearLayoutWrapper.getChildAt(i) as AppCompatButton)
                .setOnClickListener(BlockListener(this, 0))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnHeadingType)!!
            .setOnClickListener(NavigationClickListener(this, 0))
        val headingToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.headingToolbar)!!
        val headingToolbarLinearLayoutWrapper = headingToolbar.getChildAt(0) as ViewGroup
        i = 0
        while (i < headingToolbarLinearLayoutWrapper.childCount) {
            (headingToolbarLinearLayoutWrapper.getChildAt(i) as AppCompatButton).setOnClickListener(
                ToggleSourceListener(
                    this,
                    0
                )
            )
            i++
        }
        this.requireView().findViewById<View>(R.id.btnForeColor)!!
            .setOnClickListener(ForeColorListener(this))
        val foreColorToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.foreColorToolbar)!!
        val foreColorToolbarWrapper = foreColorToolbar.getChildAt(0) as ViewGroup
        i = 0
        while (i < foreColorToolbarWrapper.childCount) {
            (foreColorToolbarWrapper.getChildAt(i) as AppCompatButton).setOnClickListener(ForeColorItemListener(this))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnBackColor)!!
            .setOnClickListener(BackColorListener(this))
        val backColorToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.backColorToolbar)!!
        val backColorToolbarWrapper = backColorToolbar.getChildAt(0) as ViewGroup
        i = 0
        while (i < backColorToolbarWrapper.childCount) {
            (backColorToolbarWrapper.getChildAt(i) as AppCompatButton).setOnClickListener(BackColorItemListener(this))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnAlign)!!
            .setOnClickListener(AlignListener(this, 0))
        val alignToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.alignToolbar)!!
        val alignToolbarWrapper = alignToolbar.getChildAt(0) as ViewGroup
        i = 0
        while (i < alignToolbarWrapper.childCount) {
            val button = alignToolbarWrapper.getChildAt(i) as AppCompatButton
            // Only the four known alignment ids get a left-side drawable; any other button keeps
            // its layout look but still gets an AlignItemListener.
            when (button.id) {
                R.id.btnAlign_left -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.text_align_left
                    ), null, null, null
                )

                R.id.btnAlign_center -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.text_align_center
                    ), null, null, null
                )

                R.id.btnAlign_right -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.text_align_right
                    ), null, null, null
                )

                R.id.btnAlign_justify -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.text_align_justify
                    ), null, null, null
                )
            }
            button.setOnClickListener(AlignItemListener(this, 0))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnInsertList)!!.setOnClickListener(InsertListListener(this))
        val addListToolbar = this.requireView().findViewById<HorizontalScrollView>(R.id.addListToolbar)!!
        val addListToolbarWrapper = addListToolbar.getChildAt(0) as ViewGroup
        i = 0
        // As with alignment, the bullet and numbered list buttons get their icons by id, and every
        // button in the list toolbar gets a ListItemListener.
        while (i < addListToolbarWrapper.childCount) {
            val button = addListToolbarWrapper.getChildAt(i) as AppCompatButton
            when (button.id) {
                R.id.btnBulletList -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.list_type_bullet_list
                    ), null, null, null
                )

                R.id.btnNumberedList -> button.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.list_type_numbered_list
                    ), null, null, null
                )
            }
            button.setOnClickListener(ListItemListener(this))
            i++
        }
        this.requireView().findViewById<View>(R.id.btnCloseToolbar)!!.setOnClickListener(CloseToolbarListener(this))

        // Each HyperlinkArgs value becomes an addLink call.
        viewModel.loadState.observe(
            this.viewLifecycleOwner,
            { link: HyperlinkArgs ->
                logger.debug("Saving hyperlink")

                // escaped because both values end up inside JS string literals
                val url = link.url?.let { JsEscaper.escape(it) }
                val text = link.text?.let { JsEscaper.escape(it) }
                // With both text and url present, both are passed. With empty text, only the url
                // is passed, and the page receives a single argument. Non-empty text with an empty
                // url produces no call; for example url "a.com" with text "" yields
                // BPEditor.addLink('a.com').
                if (!TextUtils.isEmpty(link.text) && !TextUtils.isEmpty(link.url)) {
                    this.executeJs("BPEditor.addLink('" + url + "','" + text + "');")
                } else if (TextUtils.isEmpty(link.text)) {
                    this.executeJs("BPEditor.addLink('" + url + "');")
                }
            })
        viewModel.pageActions.observe(
            this.viewLifecycleOwner,
            { imageProperties: ImageProperties? ->
                logger.info("Going to set the following Image Properties:$imageProperties")
                // Width and height go in as bare numbers, while source, alt, align and link are
                // escaped string literals; a null link becomes an empty string. A null value
                // throws at imageProperties!!.
                val js = "setTimeout(BPEditor.setImageWidthAndHeight(" +
                        imageProperties!!.width + "," +
                        imageProperties.height + ",'" +
                        JsEscaper.escape(imageProperties.source) + "','" +
                        JsEscaper.escape(imageProperties.alt) + "','" +
                        JsEscaper.escape(imageProperties.align) + "','" +
                        (imageProperties.link?.let { JsEscaper.escape(it) } ?: "") + "'),500);"

                this.executeJs(js)
            })
        // The Boolean carried by isLoading is treated as the premium flag set by initializePremium
        // and initializeNonPremium.
        viewModel.isLoading.observe(
            this.viewLifecycleOwner,
            Observer { isPremium: Boolean ->
                if (!isPremium) {
                    // All six lookups go through toolbarMain with safe calls, so a missing view or
                    // button is skipped rather than throwing.
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnFont)?.visibility = View.GONE
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnFontSize)?.visibility = View.GONE
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnHeadingType)?.visibility = View.GONE
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnForeColor)?.visibility = View.GONE
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnBackColor)?.visibility = View.GONE
                    this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnToggleSource)?.visibility = View.GONE
                    // Returning here skips the block below that makes the six buttons visible
                    // again.
                    return@Observer
                }

                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnFont)?.visibility = View.VISIBLE
                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnFontSize)?.visibility = View.VISIBLE
                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnHeadingType)?.visibility = View.VISIBLE
                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnForeColor)?.visibility = View.VISIBLE
                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnBackColor)?.visibility = View.VISIBLE
                this.view?.findViewById<LinearLayout>(R.id.toolbarMain)?.findViewById<View>(R.id.btnToggleSource)?.visibility = View.VISIBLE
            })

        // initialize ViewModel
        val editorViewModel = this.viewModel
        val itemId = this.navArgs.itemId
        val itemType = this.navArgs.itemType
        // loadInitialState is launched without waiting, so the editorState check below reads
        // whatever value is present at this moment.
        editorViewModel.scope.launch {
            editorViewModel.loadInitialState()
        }
        val existingState = editorViewModel.editorState.value
        // The ViewModel is scoped to the activity and can outlive this view. An existing state
        // with id 42 is kept as it is; a null state or id 0 leads to loadItem with the navigation
        // arguments.
        if (existingState != null && existingState.id > 0L) {
            editorViewModel.logger.debug("ViewModel already has editor state, skipping initialization")
        } else {
            editorViewModel.logger.debug("Initializing data, itemId:" + itemId + ", itemType:" + itemType)
            editorViewModel.scope.launch {
                editorViewModel.loadItem(itemType, itemId)
            }
        }
    }

    /**
     * Signals that editor.html has finished loading; PageLoadRunnable runs on the UI thread if an
     * activity is attached.
     */
    @JavascriptInterface
    fun pageLoadCompleted() {
        activity?.runOnUiThread(PageLoadRunnable(1, this))
    }

    /**
     * The only writer of editorWebView.
     */
    fun setWebView(editorWebView: WebView) {
        this.editorWebView = editorWebView
    }

    /**
     * The url is escaped because it lands inside a JS string literal.
     */
    fun addPhotoToEditor(url: String) {
        logger.info("Adding photo to editor $url")
        val js = "BPEditor.addImage('" + JsEscaper.escape(url) + "');"

        // Once contents are loaded the script runs at once. Before that it is appended to
        // viewModel.undoStack instead of being sent to a page that has not yet received its
        // contents.
        if (contentsLoaded) {
            this.logger.info("Enqueueing add photo command")
            this.executeJs(js)
        } else {
            this.logger.info("Enqueueing add photo command")
            viewModel.undoStack.add(js)
        }
    }
}
