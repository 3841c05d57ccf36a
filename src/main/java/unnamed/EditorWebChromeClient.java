package unnamed;

import android.webkit.WebChromeClient;

/** The editor page's browser side (dialogs, progress): the WebView's defaults. */
public class EditorWebChromeClient extends WebChromeClient {
}
