/*
 * Builds a signal Bundle with the keys "app", "slots" and "ads". Ads queued through addAd or
 * addAds are drained by collectSignals, which joins them with app signals from the SignalProvider
 * and an empty slot bundle. It then passes the drained ads on to the ConfigStore2. One lock guards
 * the pending ad set and the provider's flush, start and request calls. setEnabled moves a timeout
 * between the provider and the SignalCallback: disabling saves it with the current time, and
 * enabling restores it unless too much time has passed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.internal.ads.zzug;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AdSignalCollector implements SignalLifecycle {
    public final SignalCallback signalListener;

    public final SignalCollector collector;
    /**
     * Guards adSet and the signalProvider calls in flushSignals, start and setAdRequest;
     * collectSignals holds it only while draining adSet, and builds the bundle after releasing it.
     */
    public final Object lock = new Object();
    public final SignalProvider signalProvider;
    public final HashSet<Ad> adSet = new HashSet<>();
    public final HashSet<Slot> slotSet = new HashSet<>();

    public AdSignalCollector(String adUnitId, SignalCallback signalListener) {
        this.signalProvider = new SignalProvider(adUnitId, signalListener);
        this.signalListener = signalListener;
        this.collector = new SignalCollector();
    }

    public final void addAd(Ad ad) {
        synchronized (this.lock) {
            this.adSet.add(ad);
        }
    }

    public final void flushSignals() {
        synchronized (this.lock) {
            this.signalProvider.flush();
        }
    }

    public final void addAds(HashSet<Ad> ads) {
        synchronized (this.lock) {
            this.adSet.addAll(ads);
        }
    }

    public final Bundle collectSignals(Context context, ConfigStore2 configStore) {
        // Copying and then clearing the pending ads under the lock means an ad queued once is
        // drained by only one call, while ads added meanwhile wait for the next call.
        HashSet<Ad> adSet = new HashSet<>();
        synchronized (this.lock) {
            adSet.addAll(this.adSet);
            this.adSet.clear();
        }

        Bundle bundle = new Bundle();
        bundle.putBundle("app", this.signalProvider.collect(context, this.collector.collect()));
        Bundle slotBundle = new Bundle();
        Iterator<Slot> slotIterator = this.slotSet.iterator();
        // Fails as soon as any slot is registered.
        if (slotIterator.hasNext()) {
            slotIterator.next();
            throw new NoSuchMethodError();
        }
        bundle.putBundle("slots", slotBundle);
        ArrayList<Bundle> adBundleList = new ArrayList<>();
        Iterator<Ad> iterator = adSet.iterator();


        while (iterator.hasNext()) {
            Ad ad = iterator.next();
            Bundle adBundle = ad.toBundle();
            adBundleList.add(adBundle);
        }

        bundle.putParcelableArrayList("ads", adBundleList);
        // The drained ads are handed to the config store after the bundle is built, since this
        // object no longer holds them.
        configStore.addAds(adSet);
        return bundle;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        long now = ((DefaultClock) zzq.zzkx()).now();
        if (enabled) {
            // On enable, a gap since the listener's last signal time larger than the configured
            // signalTimeout forces the timeout to -1. For example, last 1000 and now 5000 against
            // a limit of 3000 gives 4000 > 3000, so -1; otherwise the listener's saved limit is
            // restored.
            if (now - this.signalListener.getLastSignalTime() > AdServices.config.store.get(ConfigKeys.signalTimeout)) {
                this.signalProvider.timeout = -1;
                return;
            }
            this.signalProvider.timeout = this.signalListener.getLimit();
            return;
        }

        // On disable, the current time and the provider's timeout are stored in the listener, and
        // the next enable reads them back.
        this.signalListener.setLastTime(now);
        this.signalListener.setTimeout(this.signalProvider.timeout);
    }

    public final void start() {
        synchronized (this.lock) {
            this.signalProvider.start();
        }
    }

    public final void setAdRequest(zzug adRequest, long time) {
        synchronized (this.lock) {
            signalProvider.setRequest(adRequest, time);
        }
    }
}
