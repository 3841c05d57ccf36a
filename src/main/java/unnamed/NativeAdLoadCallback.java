package unnamed;

import com.google.android.gms.internal.ads.zzcfb;

public final class NativeAdLoadCallback implements ResultCallback3 {

    public final LoadLock loadLock;
    public final NativeAdSink sink;
    public final AdLoader loader;

    public NativeAdLoadCallback(LoadLock loadLock, NativeAdSink sink, AdLoader loader) {
        this.loadLock = loadLock;
        this.sink = sink;
        this.loader = loader;
    }

    @Override
    public final void onFailure(Throwable response) {
        ((AdRequestContext) this.loader).adListenerProvider.get().onAdFailedToLoad(zzcfb.a(response));
        Preconditions3.reportException(response, "NativeAdLoader.onFailure");
        this.sink.onFailed();
    }

    @Override
    public final void onSuccess(Object response) {
        NativeAd ad = (NativeAd) response;
        // Success delivery to the sink is serialised on the shared load lock.
        synchronized (this.loadLock) {
            this.sink.onSuccess(ad);
        }
    }
}
