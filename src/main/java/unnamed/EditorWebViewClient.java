package unnamed;

import android.content.res.Resources;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the editor page in place: a link tapped in the content does not take the WebView away from it. */
public class EditorWebViewClient extends WebViewClient {
    public final Resources resources;

    public EditorWebViewClient(Resources resources) {
        this.resources = resources;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
