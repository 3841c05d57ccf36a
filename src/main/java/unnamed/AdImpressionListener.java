/*
 * Gates ad callbacks behind a single recorded impression. The first zzg call flips
 * impressionRecorded, fires onAdImpression and passes the view to the impression tracker, and
 * every later zzg returns at once. zzjr forwards a click, and zzjs forwards a left-app then an
 * opened notification, but both do nothing until zzg has run once.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.internal.zze;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdImpressionListener implements zze {
    public final AdClickListener clickListener;
    public final AdLeftAppListener adLeftAppListener;
    public final AdOpenListener adOpenListener;
    public final ImpressionTracker impressionTracker;
    public final ImpressionListener impressionListener;
    public AtomicBoolean impressionRecorded = new AtomicBoolean(false);

    public AdImpressionListener(AdClickListener clickListener,
                         AdLeftAppListener adLeftAppListener,
                         AdOpenListener adOpenListener,
                         ImpressionTracker impressionTracker,
                         ImpressionListener impressionListener) {
        this.clickListener = clickListener;
        this.adLeftAppListener = adLeftAppListener;
        this.adOpenListener = adOpenListener;
        this.impressionTracker = impressionTracker;
        this.impressionListener = impressionListener;
    }

    @Override
    public final synchronized void zzg(View view) {
        // compareAndSet lets only the first caller through: it swaps false for true and returns
        // true once, so a second view never reaches the tracker.
        if (!this.impressionRecorded.compareAndSet(false, true)) {
            return;
        }
        this.impressionListener.onAdImpression();
        this.impressionTracker.trackImpression(view);
    }

    @Override
    public final void zzjr() {
        if (this.impressionRecorded.get()) {
            this.clickListener.onAdClicked();
        }
    }

    @Override
    public final void zzjs() {
        if (!this.impressionRecorded.get()) {
            return;
        }
        this.adLeftAppListener.notifyAdLeftApp();
        this.adOpenListener.notifyAdOpened();
    }
}
