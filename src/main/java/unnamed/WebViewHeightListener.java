/*
 * Applies the content height sent in an event's "height" parameter to an AdWebView. A new layout
 * is requested only when the value differs from the current one. Missing params, an absent or
 * empty height, and unparsable text leave the view unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class WebViewHeightListener implements AdEventHandler {
    public final AdWebView webView;

    public WebViewHeightListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleEvent(Object target, Map params) {
        if (params != null) {
            String height = (String) params.get("height");
            if (!TextUtils.isEmpty(height)) {
                try {
                    int parsedHeight = Integer.parseInt(height);
                    // Locking on the web view makes the compare and update atomic with other code
                    // that synchronizes on it. For example, "250" over a current 200 sets 250 and
                    // requests a layout, and a second "250" does nothing.
                    synchronized (this.webView) {
                        if (this.webView.contentHeight != parsedHeight) {
                            this.webView.contentHeight = parsedHeight;
                            this.webView.requestLayout();
                        }

                    }
                } catch (Exception e) {
                    // A non-numeric height throws NumberFormatException from parseInt, which is
                    // logged here instead of propagating.
                    Assertions.logError("Exception occurred while getting webview content height", e);
                }
            }
        }
    }
}
