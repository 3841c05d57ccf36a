/*
 * Drives a BPEditor script in a WebView from a native formatting toolbar. initialize binds the
 * toolbar views and gives each button a listener; every click, content load or insert becomes a
 * BPEditor call string passed to evaluateScript, which posts an EvaluateScriptTask to the WebView.
 * Calls from the page arrive on the JavascriptInterface methods, which pass settings to
 * BPEditor.initialize, ask the host fragment to load content, store editor state or forward
 * fetched contents to contentsCallback. editorReady decides whether addImage runs now or waits in
 * pendingScripts, and viewBound with pendingCollapse lets hideEditorButtons be called before
 * initialize. host and contentsCallback are cast to EditorFragment wherever they are used.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import com.ixrinix.android.R;

/**
 * Bridge between the editor toolbar and the BPEditor script running in the WebView.
 * <p>
 * Results from the script arrive through the javascriptInterface callbacks.
 */
public class EditorBridge implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Root of the inflated editor layout; showToolbarSection looks up the section to reveal by id
     * under this view.
     */
    public View rootView;
    /**
     * Receives every posted script and supplies the Context for clipboard access and toasts; it is
     * set only by initialize, so that call must come before any script method.
     */
    public WebView editorWebView;
    /**
     * Target of onGetContents results; when null they are dropped, and otherwise it is cast to
     * EditorFragment.
     */
    public ContentsCallback contentsCallback;
    /**
     * Inserted together with editorTheme between single quotes in the BPEditor.initialize call
     * that pageLoadCompleted builds.
     */
    public String editorSettings;
    public String editorTheme;
    /**
     * Read only by addImage to choose between running its command now and queueing it; changed
     * through setEditorReady.
     */
    public boolean editorReady = false;
    /**
     * Native copy of the source-view state, flipped by toggleHtmlSource as soon as the toggle
     * script is posted rather than when the page has applied it.
     */
    public boolean htmlSourceVisible = false;
    /**
     * Set once {@link #initialize} has bound the toolbar views.
     */
    public boolean viewBound = false;
    /**
     * Set when {@link #hideEditorButtons()} is called before the views are bound;
     * {@link #initialize} applies the collapse once it has bound them.
     */
    public boolean pendingCollapse = false;

    /**
     * Commands from addImage made while editorReady is false, kept in call order;
     * onInitializeComplete passes this bridge to InitializeRunnable only when the list is
     * non-empty.
     */
    public final List<String> pendingScripts = new ArrayList<>();
    /**
     * Main button row, shown by showMainToolbar and hidden while a section is open.
     */
    public HorizontalScrollView mainToolbar;
    /**
     * Wrapper for the section rows; isToolbarHidden reports whether it is GONE.
     */
    public LinearLayout secondaryToolbar;
    public HorizontalScrollView fontToolbar;
    public HorizontalScrollView fontSizeToolbar;
    public HorizontalScrollView headingToolbar;
    public HorizontalScrollView foreColorToolbar;
    public HorizontalScrollView backColorToolbar;
    public HorizontalScrollView addListToolbar;
    public HorizontalScrollView alignToolbar;
    /**
     * Cast to EditorFragment for the context, image dialog, content loading, editor state and
     * image settings, so any other EditorHost fails at those casts.
     */
    public EditorHost host;
    public AppCompatImageView addPictureButton;
    public AppCompatImageView addLinkButton;
    public AppCompatImageView boldButton;
    public AppCompatImageView italicButton;
    public AppCompatImageView underlineButton;
    public AppCompatImageView strikethroughButton;
    public AppCompatImageView blockQuoteButton;
    public AppCompatImageView pageBreakButton;
    public AppCompatImageView toggleSourceButton;
    public AppCompatImageView fontButton;
    public AppCompatImageView fontSizeButton;
    public AppCompatButton headingButton;
    public AppCompatImageView foreColorButton;
    public AppCompatImageView backColorButton;

    /**
     * Binds every toolbar view from rootView and wires its listener. Each section toolbar must
     * hold one ViewGroup whose children are all AppCompatButtons, or the casts in the loops fail.
     * contentsCallback and viewBound are set last, so a hideEditorButtons call made earlier is
     * applied only once all buttons exist.
     */
    public void initialize(View rootView, EditorHost host, String editorSettings, String editorTheme, ContentsCallback contentsCallback) {
        this.rootView = rootView;
        this.editorSettings = editorSettings;
        this.editorTheme = editorTheme;
        editorWebView = (WebView) rootView.findViewById(R.id.editor_content);

        this.host = host;
        addPictureButton = (AppCompatImageView) rootView.findViewById(R.id.btnAddPicture);
        addLinkButton = (AppCompatImageView) rootView.findViewById(R.id.btnAddLink);
        boldButton = (AppCompatImageView) rootView.findViewById(R.id.btnBold);
        italicButton = (AppCompatImageView) rootView.findViewById(R.id.btnItalic);
        underlineButton = (AppCompatImageView) rootView.findViewById(R.id.btnUnderline);
        strikethroughButton = (AppCompatImageView) rootView.findViewById(R.id.btnStrikethough);
        blockQuoteButton = (AppCompatImageView) rootView.findViewById(R.id.btnBlockQuote);
        pageBreakButton = (AppCompatImageView) rootView.findViewById(R.id.btnAddPageBreak);
        toggleSourceButton = (AppCompatImageView) rootView.findViewById(R.id.btnToggleSource);
        mainToolbar = (HorizontalScrollView) rootView.findViewById(R.id.toolbarContainer);
        secondaryToolbar = (LinearLayout) rootView.findViewById(R.id.toolbarSecondaryContainer);
        fontToolbar = (HorizontalScrollView) rootView.findViewById(R.id.fontToolbar);
        fontSizeToolbar = (HorizontalScrollView) rootView.findViewById(R.id.fontSizeToolbar);
        headingToolbar = (HorizontalScrollView) rootView.findViewById(R.id.headingToolbar);
        foreColorToolbar = (HorizontalScrollView) rootView.findViewById(R.id.foreColorToolbar);
        backColorToolbar = (HorizontalScrollView) rootView.findViewById(R.id.backColorToolbar);
        addListToolbar = (HorizontalScrollView) rootView.findViewById(R.id.addListToolbar);
        alignToolbar = (HorizontalScrollView) rootView.findViewById(R.id.alignToolbar);

        AppCompatImageView closeToolbar = (AppCompatImageView) rootView.findViewById(R.id.btnCloseToolbar);
        // The close button in the section row returns to the main row and hides every section.
        closeToolbar.setOnClickListener(v -> showMainToolbar());

        fontButton = (AppCompatImageView) rootView.findViewById(R.id.btnFont);
        // Each button in the font section forwards its own view id to applyFont, so a new button
        // in the layout needs a matching id branch there or its clicks post nothing.
        for (int i = 0; i < ((ViewGroup) fontToolbar.getChildAt(0)).getChildCount(); i++) {
            AppCompatButton fontItemButton = (AppCompatButton) ((ViewGroup) fontToolbar.getChildAt(0)).getChildAt(i);
            fontItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFont(v.getId());
                }
            });
        }
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a section hides the main row and every other section first, so at most
                // one section is visible at a time.
                showToolbarSection(EditorBridge.this, R.id.fontToolbar);
            }
        });

        fontSizeButton = (AppCompatImageView) rootView.findViewById(R.id.btnFontSize);
        for (int i = 0; i < ((ViewGroup) fontSizeToolbar.getChildAt(0)).getChildCount(); i++) {
            AppCompatButton fontSizeItemButton = (AppCompatButton) ((ViewGroup) fontSizeToolbar.getChildAt(0)).getChildAt(i);
            fontSizeItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFontSize(v.getId());
                }
            });
        }
        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.fontSizeToolbar);
            }
        });

        headingButton = (AppCompatButton) rootView.findViewById(R.id.btnHeadingType);
        for (int i = 0; i < ((ViewGroup) headingToolbar.getChildAt(0)).getChildCount(); i++) {
            AppCompatButton headingItemButton = (AppCompatButton) ((ViewGroup) headingToolbar.getChildAt(0)).getChildAt(i);
            headingItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Heading, text-color and background-color clicks go through the static
                    // forward methods, which call the matching instance method on this bridge.
                    forwardHeadingType(EditorBridge.this, v.getId());
                }
            });
        }
        headingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.headingToolbar);
            }
        });

        foreColorButton = (AppCompatImageView) rootView.findViewById(R.id.btnForeColor);
        for (int i = 0; i < ((ViewGroup) foreColorToolbar.getChildAt(0)).getChildCount(); i++) {
            AppCompatButton colorItemButton = (AppCompatButton) ((ViewGroup) foreColorToolbar.getChildAt(0)).getChildAt(i);
            colorItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each color button carries its color as a ColorDrawable background; any other
                    // background type makes this cast throw.
                    ColorDrawable viewColor = (ColorDrawable) v.getBackground();
                    // Masks away the alpha byte and prints six upper-case hex digits: a color of
                    // 0xFF3366CC becomes "#3366CC", and 0x80000A0B becomes "#000A0B" because of
                    // the zero padding.
                    String hexColor = String.format("#%06X", (0xFFFFFF & viewColor.getColor()));
                    forwardForeColor(EditorBridge.this, hexColor);
                }
            });
        }
        foreColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.foreColorToolbar);
            }
        });

        backColorButton = (AppCompatImageView) rootView.findViewById(R.id.btnBackColor);
        for (int i = 0; i < ((ViewGroup) backColorToolbar.getChildAt(0)).getChildCount(); i++) {
            AppCompatButton colorItemButton = (AppCompatButton) ((ViewGroup) backColorToolbar.getChildAt(0)).getChildAt(i);
            colorItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorDrawable viewColor = (ColorDrawable) v.getBackground();
                    // Same conversion as the text-color list, sent as the background color
                    // instead.
                    String hexColor = String.format("#%06X", (0xFFFFFF & viewColor.getColor()));
                    forwardBackColor(EditorBridge.this, hexColor);
                }
            });
        }
        backColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.backColorToolbar);
            }
        });

        // Drawables for the alignment and list buttons are resolved against the host fragment's
        // context.
        Context context = ((EditorFragment) host).getContext();

        ImageView alignButton = (AppCompatImageView) rootView.findViewById(R.id.btnAlign);
        for (int i = 0; i < ((ViewGroup) alignToolbar.getChildAt(0)).getChildCount(); i++) {
            Button alignItemButton = (AppCompatButton) ((ViewGroup) alignToolbar.getChildAt(0)).getChildAt(i);

            // Start drawables are set in code at bind time; a button whose id matches none of
            // these branches keeps the look the layout gave it.
            if (R.id.btnAlign_left == alignItemButton.getId()) {
                alignItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.text_align_left), null, null, null);
            }
            if (R.id.btnAlign_center == alignItemButton.getId()) {
                alignItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.text_align_center), null, null, null);
            }
            if (R.id.btnAlign_right == alignItemButton.getId()) {
                alignItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.text_align_right), null, null, null);
            }
            if (R.id.btnAlign_justify == alignItemButton.getId()) {
                alignItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.text_align_justify), null, null, null);
            }

            alignItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyAlignment(v.getId());
                }
            });
        }
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.alignToolbar);
            }
        });

        ImageView addListButton = (AppCompatImageView) rootView.findViewById(R.id.btnInsertList);
        for (int i = 0; i < ((ViewGroup) addListToolbar.getChildAt(0)).getChildCount(); i++) {
            Button addListItemButton = (AppCompatButton) ((ViewGroup) addListToolbar.getChildAt(0)).getChildAt(i);

            if (R.id.btnBulletList == addListItemButton.getId()) {
                addListItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.list_type_bullet_list), null, null, null);
            }
            if (R.id.btnNumberedList == addListItemButton.getId()) {
                addListItemButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.list_type_numbered_list), null, null, null);
            }

            addListItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyListType(v.getId());
                }
            });
        }
        addListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbarSection(EditorBridge.this, R.id.addListToolbar);
            }
        });

        // These main-row buttons share the onClick(View) below, which tells them apart by view id.
        addPictureButton.setOnClickListener(this);
        addLinkButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        strikethroughButton.setOnClickListener(this);
        blockQuoteButton.setOnClickListener(this);
        pageBreakButton.setOnClickListener(this);
        toggleSourceButton.setOnClickListener(this);
        // Assigned only after every listener is wired; onGetContents checks it for null before
        // using it.
        this.contentsCallback = contentsCallback;
        viewBound = true;

        // Apply a collapse that was requested before the views were bound.
        if (pendingCollapse) {
            hideEditorButtons();
        }
    }

    /**
     * Reports the native flag, which runs ahead of the page until the posted toggle script has
     * run.
     */
    public boolean isSourceMode() {
        return htmlSourceVisible;
    }

    public void getContents(String action) {
        // No result comes back to this method, since EvaluateScriptTask evaluates with a null
        // value callback.
        evaluateScript("BPEditor.getContents('" + action + "');");
    }

    public void setContents(String content) {
        StringBuilder evaluateString = new StringBuilder("BPEditor.deserialize('");
        // escapeEcmaScript lets the text sit inside a single-quoted JavaScript literal: a quote
        // becomes \' and a line break becomes \n, so content such as it's stays one string
        // argument.
        evaluateString.append(StringEscapeUtils.escapeEcmaScript(content))
                .append("');");
        evaluateScript(evaluateString.toString());
    }

    public boolean isToolbarHidden() {
        // True when the section wrapper is GONE, which is the state showMainToolbar leaves behind;
        // mainToolbar itself is not checked.
        return secondaryToolbar.getVisibility() == View.GONE;
    }

    public void pasteAsPlainText() {
        ClipboardManager clipboard = (ClipboardManager) editorWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Short-circuit order matters: hasPrimaryClip is tested before getPrimaryClip is
        // dereferenced, and the item count before getItemAt(0). A missing clipboard service, an
        // empty clip or a first item without text all end in the toast.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0 || clipboard.getPrimaryClip().getItemAt(0).getText() == null) {
            Toast.makeText(editorWebView.getContext(), editorWebView.getContext().getString(StringResources3.info_nothing_to_paste), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first item's text is pasted, and any styling it carried is dropped because only
        // its plain string form is sent.
        String clipboardContent = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        StringBuilder evaluateString = new StringBuilder("BPEditor.onPasteWithoutFormatting('");
        evaluateString.append(StringEscapeUtils.escapeEcmaScript(clipboardContent))
                .append("');");
        evaluateScript(evaluateString.toString());
    }

    public void hideEditorButtons() {
        if (!viewBound) {
            // Views are not bound yet; initialize() applies the collapse later.
            pendingCollapse = true;
            return;
        }
        // Hides the font, size, heading, color and source buttons; nothing in this class shows
        // them again, except setSourceButtonVisible for the source toggle.
        fontButton.setVisibility(View.GONE);
        fontSizeButton.setVisibility(View.GONE);
        headingButton.setVisibility(View.GONE);
        foreColorButton.setVisibility(View.GONE);
        backColorButton.setVisibility(View.GONE);
        toggleSourceButton.setVisibility(View.GONE);
        setSourceButtonVisible(false);
    }

    /**
     * Static entry points used by the toolbar listeners for
     * {@link #applyHeadingType}, {@link #applyForeColor} and
     * {@link #applyBackColor}.
     */
    public static void forwardHeadingType(EditorBridge b, int actionId) { b.applyHeadingType(actionId); }
    public static void forwardForeColor(EditorBridge b, String color) { b.applyForeColor(color); }
    public static void forwardBackColor(EditorBridge b, String color) { b.applyBackColor(color); }

    /**
     * Counterpart of showToolbarSection: the main row becomes visible and the wrapper and all
     * seven sections are set to GONE.
     */
    public void showMainToolbar() {
        mainToolbar.setVisibility(View.VISIBLE);
        secondaryToolbar.setVisibility(View.GONE);
        fontToolbar.setVisibility(View.GONE);
        fontSizeToolbar.setVisibility(View.GONE);
        headingToolbar.setVisibility(View.GONE);
        foreColorToolbar.setVisibility(View.GONE);
        backColorToolbar.setVisibility(View.GONE);
        addListToolbar.setVisibility(View.GONE);
        alignToolbar.setVisibility(View.GONE);
    }

    /**
     * Maps the bullet and numbered list button ids to their scripts; any other id posts nothing.
     */
    public void applyListType(int actionId) {
        if (R.id.btnBulletList == actionId) {
            evaluateScript("BPEditor.addBulletList();");
        }
        if (R.id.btnNumberedList == actionId) {
            evaluateScript("BPEditor.addNumberedList();");
        }
    }

    /**
     * Maps the four alignment ids, with justify sending alignJustified; an unknown id posts
     * nothing.
     */
    public void applyAlignment(int actionId) {
        if (R.id.btnAlign_left == actionId) {
            evaluateScript("BPEditor.alignLeft();");
        }
        if (R.id.btnAlign_center == actionId) {
            evaluateScript("BPEditor.alignCenter();");
        }
        if (R.id.btnAlign_right == actionId) {
            evaluateScript("BPEditor.alignRight();");
        }
        if (R.id.btnAlign_justify == actionId) {
            evaluateScript("BPEditor.alignJustified();");
        }
    }

    /**
     * The flag flips right after the script is posted, before the WebView has run it.
     */
    public void toggleHtmlSource() {
        evaluateScript("BPEditor.toggleHtmlSource();");
        htmlSourceVisible = !htmlSourceVisible;
    }

    @Override
    public void onClick(View view) {
        // Add Picture focuses the editor, posts getContents('Get') and then serialize, and shows
        // the image dialog at once. Posted scripts run later in call order on the WebView's queue,
        // so the dialog is shown before either script runs.
        if (R.id.btnAddPicture == view.getId()) {
            editorWebView.requestFocus(View.FOCUS_DOWN);
            getContents("Get");
            serializeContent();
            ((EditorFragment) host).imageDialog.show();
        }

        // Each formatting button maps to one toggle or insert script; the ifs are independent, so
        // an id matching none of them does nothing.
        if (R.id.btnBold == view.getId()) {
            evaluateScript("BPEditor.toggleBold();");
        }
        if (R.id.btnItalic == view.getId()) {
            evaluateScript("BPEditor.toggleItalic();");
        }
        if (R.id.btnStrikethough == view.getId()) {
            evaluateScript("BPEditor.toggleStriketrough();");
        }
        if (R.id.btnUnderline == view.getId()) {
            evaluateScript("BPEditor.toggleUnderline();");
        }
        if (R.id.btnBlockQuote == view.getId()) {
            evaluateScript("BPEditor.toggleBlockQuote();");
        }
        if (R.id.btnAddPageBreak == view.getId()) {
            evaluateScript("BPEditor.addPageBreak();");
        }
        if (R.id.btnToggleSource == view.getId()) {
            toggleHtmlSource();
        }
    }

    public void applyFont(int actionId) {
        // The default button sends 'inherit', so the text takes the font of its surroundings; the
        // others send a CSS family name, and the Verdana one carries a sans-serif fallback.
        if (R.id.btnFontDefault == actionId) {
            evaluateScript("BPEditor.setFont('inherit');");
        }
        if (R.id.btnFontArial == actionId) {
            evaluateScript("BPEditor.setFont('Arial');");
        }
        if (R.id.btnFontCourrier == actionId) {
            evaluateScript("BPEditor.setFont('Courier New');");
        }
        if (R.id.btnFontGeorgia == actionId) {
            evaluateScript("BPEditor.setFont('Georgia');");
        }
        if (R.id.btnFontHelvetica == actionId) {
            evaluateScript("BPEditor.setFont('Helvetica');");
        }
        if (R.id.btnFontTimes == actionId) {
            evaluateScript("BPEditor.setFont('Times New Roman');");
        }
        if (R.id.btnFontTrebuchet == actionId) {
            evaluateScript("BPEditor.setFont('Trebuchet MS');");
        }
        if (R.id.btnFontVerdana == actionId) {
            evaluateScript("BPEditor.setFont('Verdana, sans-serif');");
        }
    }

    public void applyFontSize(int actionId) {
        // Five buttons send sizes 1, 2, 3, 5 and 6; no button here sends 4.
        if (R.id.btnFontSizeSmallest == actionId) {
            evaluateScript("BPEditor.setFontSize(1);");
        }
        if (R.id.btnFontSizeSmall == actionId) {
            evaluateScript("BPEditor.setFontSize(2);");
        }
        if (R.id.btnFontSizeNormal == actionId) {
            evaluateScript("BPEditor.setFontSize(3);");
        }
        if (R.id.btnFontSizeLarge == actionId) {
            evaluateScript("BPEditor.setFontSize(5);");
        }
        if (R.id.btnFontSizeLargest == actionId) {
            evaluateScript("BPEditor.setFontSize(6);");
        }
    }

    public final void applyHeadingType(int actionId) {
        // Normal text becomes a div, and the three heading levels map to h2, h3 and h4.
        if (R.id.btnHeadingNormal == actionId) {
            evaluateScript("BPEditor.setHeadingType('div');");
        }
        if (R.id.btnHeadingHeading == actionId) {
            evaluateScript("BPEditor.setHeadingType('h2');");
        }
        if (R.id.btnHeadingSubheading == actionId) {
            evaluateScript("BPEditor.setHeadingType('h3');");
        }
        if (R.id.btnHeadingMinorHeading == actionId) {
            evaluateScript("BPEditor.setHeadingType('h4');");
        }
    }

    public void addImage(String imageUrl) {
        // The command is built now with the URL escaped. If the editor is not ready it is queued
        // in pendingScripts instead of posted, so an image picked during loading is kept in the
        // list for onInitializeComplete.
        String command = "BPEditor.addImage('" + StringEscapeUtils.escapeEcmaScript(imageUrl) + "');";
        if (editorReady) {
            evaluateScript(command);
        } else {
            pendingScripts.add(command);
        }
    }

    public void addLink(String linkTitle, String linkURL) {
        // Three cases: a title and URL both set send addLink(url, title); an empty title sends
        // addLink(url) alone, even when the URL is empty too; a set title with an empty URL posts
        // nothing.
        if (!TextUtils.isEmpty(linkTitle) && !TextUtils.isEmpty(linkURL)) {
            evaluateScript("BPEditor.addLink('" + StringEscapeUtils.escapeEcmaScript(linkURL) + "','"
                    + StringEscapeUtils.escapeEcmaScript(linkTitle) + "');");
        } else if (TextUtils.isEmpty(linkTitle)) {
            evaluateScript("BPEditor.addLink('" + StringEscapeUtils.escapeEcmaScript(linkURL) + "');");
        }
    }

    public final void applyForeColor(String color) {
        // Callers in this class pass the "#RRGGBB" string built in initialize, which holds only
        // '#' and hex digits.
        evaluateScript("BPEditor.setForecolor('" + color + "');");
    }

    public final void applyBackColor(String color) {
        evaluateScript("BPEditor.setBackcolor('" + color + "');");
    }

    /**
     * Static so the listeners can call it with EditorBridge.this. It hides the main row and every
     * section, shows the wrapper, then reveals the view with sectionId, which must exist under
     * rootView or findViewById returns null.
     */
    public static void showToolbarSection(EditorBridge bridge, int sectionId) {
        bridge.mainToolbar.setVisibility(View.GONE);
        bridge.secondaryToolbar.setVisibility(View.VISIBLE);
        bridge.fontToolbar.setVisibility(View.GONE);
        bridge.fontSizeToolbar.setVisibility(View.GONE);
        bridge.headingToolbar.setVisibility(View.GONE);
        bridge.foreColorToolbar.setVisibility(View.GONE);
        bridge.backColorToolbar.setVisibility(View.GONE);
        bridge.addListToolbar.setVisibility(View.GONE);
        bridge.alignToolbar.setVisibility(View.GONE);
        bridge.rootView.findViewById(sectionId).setVisibility(View.VISIBLE);
    }

    public void loadContent(String content, String settings) {
        // Content and settings are both escaped, and the page waits 500 ms via setTimeout before
        // calling BPEditor.loadContent.
        StringBuilder evaluateString = new StringBuilder("setTimeout(function(){BPEditor.loadContent('");
        evaluateString.append(StringEscapeUtils.escapeEcmaScript(content))
                .append("','")
                .append(StringEscapeUtils.escapeEcmaScript(settings))
                .append("');},500);");
        evaluateScript(evaluateString.toString());
    }

    public void setImageSize(int imgWidth, int imgHeight, String imgUrl, String imgTitle, String imgTarget, String isDocument) {
        StringBuilder evaluateString = new StringBuilder("setTimeout(BPEditor.setImageWidthAndHeight(");
        // Width and height go in as bare numbers, and the URL, title and target are escaped;
        // isDocument is placed between quotes. For 640 by 480 the call begins
        // setImageWidthAndHeight(640,480,'.
        evaluateString.append(imgWidth)
                .append(",")
                .append(imgHeight)
                .append(",'")
                .append(StringEscapeUtils.escapeEcmaScript(imgUrl))
                .append("','")
                .append(StringEscapeUtils.escapeEcmaScript(imgTitle))
                .append("','")
                .append(StringEscapeUtils.escapeEcmaScript(imgTarget))
                .append("','")
                .append(isDocument)
                .append("'),500);");

        evaluateScript(evaluateString.toString());
    }

    public void setEditorReady(boolean ready) {
        // Only affects whether later addImage calls post their command at once or queue it.
        editorReady = ready;
    }

    public void serializeContent() {
        evaluateScript("BPEditor.serialize();");
    }

    public void setSourceButtonVisible(boolean visible) {
        // Shows or hides only the source toggle; hideEditorButtons calls it with false.
        toggleSourceButton.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Declares no methods; onGetContents casts the stored callback to EditorFragment to deliver
     * results.
     */
    public interface ContentsCallback {
    }

    /**
     * Every script in this class passes through here and is posted to the editor WebView, which
     * runs it on its thread (EvaluateScriptTask).
     */
    public final void evaluateScript(String script) {
        editorWebView.post(new EvaluateScriptTask(this, script));
    }


    // javascriptInterface handling
    @JavascriptInterface
    public void pageLoadCompleted() {
        // Fills the settings and theme into the initialize call and posts it, because the page
        // invokes this method on the JavaScript bridge thread rather than the UI thread.
        String script = String.format("setTimeout(BPEditor.initialize('%1$s','%2$s'),100);", editorSettings, editorTheme);
        evaluateScript(script);
    }

    @JavascriptInterface
    public void clientInitializeComplete() {
        ((EditorFragment) host).loadContent();
    }

    /**
     * Keeps the latest editor state string on the host fragment, replacing any earlier one.
     */
    @JavascriptInterface
    public void onSaveEditorState(String editorState) {
        ((EditorFragment) host).editorState = editorState;
    }

    @JavascriptInterface
    public void onGetContents(String actionMode, String errorMessage, String content) {
        // Results are handed over from the WebView's queue, so handleEditorAction runs on the UI
        // thread and not on the bridge thread that delivered them.
        editorWebView.post(() -> {
            if (contentsCallback != null) {
                ((EditorFragment) contentsCallback).handleEditorAction(actionMode, errorMessage, content);
            }
        });
    }

    @JavascriptInterface
    public void onShowImageDetails(String imgWidth, String imgHeight, String imgTag, String imgTitle, String imgSrc, String imgTarget, String isDocument) {
        ((EditorFragment) host).showImageSettings(imgWidth, imgHeight, imgTag, imgTitle, imgSrc, imgTarget, isDocument);
    }

    @JavascriptInterface
    public void onInitializeComplete() {
        // Creates the Handler and schedules InitializeRunnable with this bridge only when addImage
        // queued something; with an empty list the call does nothing.
        if (pendingScripts.size() > 0) {
            Handler handler = new Handler();
            Runnable runnable = new InitializeRunnable(this, handler);
            // Queued scripts are handled after a half-second delay.
            handler.postDelayed(runnable, 500);
        }
    }
}
