package unnamed;

import com.google.android.gms.ads.internal.overlay.zzc;

public final class OverlayDismissRunnable implements Runnable {

    public final OverlayHolder owner;

    public OverlayDismissRunnable(OverlayHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Closes the web view first. Its overlay, if one is attached, is notified afterwards.
        this.owner.webView.close();
        zzc overlayListener = this.owner.webView.getOverlay();
        if (overlayListener != null) {
            overlayListener.zztn();
        }
    }
}
