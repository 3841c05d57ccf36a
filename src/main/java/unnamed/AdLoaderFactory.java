/*
 * Holds the Android context and the ad configuration objects passed in at construction, and turns
 * each zzuj request into an AdRequest through AdLoader.load. AdRequestMapper maps the request
 * first, and the request's a field is passed alongside it. Each load also creates a new
 * AdListenerWrapper that points back at this factory.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzazb;
import com.google.android.gms.internal.ads.zzbdv;
import com.google.android.gms.internal.ads.zzuj;

public final class AdLoaderFactory {
    public final Context context;
    public final AdVerticalSplit adStateTracker;
    public final zzazb appInfo;
    public final zza adListenerWrapper;
    public final VideoConfig videoConfig;
    public final SessionTracker sessionTracker;
    public final AdOptions adOptions;

    public AdLoaderFactory(AdLoader adLoader, Context context, AdContext adContext, AdVerticalSplit adStateTracker,
                    zzazb appInfo, zza adListenerWrapper, VideoConfig videoConfig, SessionTracker sessionTracker, AdOptions adOptions) {
        this.context = context;
        this.adStateTracker = adStateTracker;
        this.appInfo = appInfo;
        this.adListenerWrapper = adListenerWrapper;
        this.videoConfig = videoConfig;
        this.sessionTracker = sessionTracker;
        this.adOptions = adOptions;
    }

    public final AdRequest createAd(zzuj request) throws zzbdv {
        return this.createAdInternal(request, false);
    }

    /**
     * The flag becomes the last argument of AdLoader.load, while the two boolean arguments after
     * the request are always false; createAd passes false for the flag.
     */
    public final AdRequest createAdInternal(zzuj request, boolean flag) throws zzbdv {
        return AdLoader.load(this.context, AdRequestMapper.map(request), request.a, false, false,
                this.adStateTracker, this.appInfo, new AdListenerWrapper(this), this.adListenerWrapper,
                this.videoConfig, this.adOptions, flag);
    }
}
