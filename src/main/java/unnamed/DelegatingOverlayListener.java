/*
 * Forwards the zzte and zztf calls to a wrapped zzo and then tells the WebViewHost that the
 * overlay started or stopped, with the delegate always running first. onPause and onResume do
 * nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzo;

public final class DelegatingOverlayListener implements zzo {
    public zzo delegate;
    public WebViewHost host;

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    public DelegatingOverlayListener(WebViewHost host, zzo delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public final void zzte() {
        this.delegate.zzte();
        this.host.onOverlayStarted();
    }

    @Override
    public final void zztf() {
        this.delegate.zztf();
        this.host.onOverlayStopped();
    }
}
