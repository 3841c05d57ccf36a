/*
 * Handles resource requests from ad web views: each request is reported to the observer, files
 * other than mraid.js go to the base loader, and mraid.js notifies the MRAID listener and is
 * answered with a script built from a config-flag URL.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzq;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * {@link AdWebViewClient} for ad web views. Serves the configured MRAID script
 * when an ad web view requests mraid.js.
 */
@TargetApi(11)
public class MraidWebViewClient extends AdWebViewClient {

    public MraidWebViewClient(AdWebView adWebView, AdClientOptions options, boolean enabled) {
        super(adWebView, options, enabled);
    }

    @Nullable
    public final WebResourceResponse interceptRequest(WebView webView, String url, @Nullable Map<String, String> headers) {

        // Any other WebView lacks the listener, script options and version info used below, so the
        // request is logged and gets null.
        if (!(webView instanceof AdWebView)) {
            AdLog.warn("Tried to intercept request from a WebView that wasn't an AdWebView.");
            return null;
        }
        AdWebView adWebView = (AdWebView) webView;
        // Copying the field into a local keeps the null check and the call on the same observer.
        RequestObserver observer = this.requestObserver;
        if (observer != null) {
            ((RequestTracker) observer).onRequest(url, headers, 1);
        }

        // Anything other than mraid.js is loaded normally
        final File file = new File(url);
        // getName keeps only the text after the last slash, so a/b/MRAID.js matches, but
        // a/b/mraid.js?v=1 does not and is loaded normally.
        final String fileName = file.getName();
        if (!"mraid.js".equalsIgnoreCase(fileName)) {
            return super.loadResource(url, headers == null ? Collections.emptyMap() : headers);
        }

        if (adWebView.getMraidListener() != null) {
            adWebView.getMraidListener().onMraidRequested();
        }

        // pick the script variant the web view uses
        final ConfigFlag<String> key;
        // The alternate-script option wins over the secondary script; the default flag is used
        // only when neither applies.
        if (adWebView.getScriptOptions().usesAlternateScript()) {
            key = ConfigFlags.ALTERNATE_MRAID_SCRIPT_URL;
        } else if (adWebView.usesSecondaryScript()) {
            key = ConfigFlags.SECONDARY_MRAID_SCRIPT_URL;
        } else {
            key = ConfigFlags.MRAID_SCRIPT_URL;
        }

        final String scriptsUrl = AdServices.instance.flags.get(key);
        zzq.zzkq();
        return AdResources.createScriptResponse(adWebView.getContext(), adWebView.getVersionInfo().version, scriptsUrl);
    }

}
