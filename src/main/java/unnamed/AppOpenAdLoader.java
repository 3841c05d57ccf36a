/*
 * Builds and starts one app open ad load. loadAd creates an ad manager for the context and ad
 * unit, then sets the requested orientation and a listener that wraps the caller's load callback.
 * It then sends the request converted from the stored params. A RemoteException from any of these
 * calls is logged and not rethrown.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzuo;

public final class AppOpenAdLoader {

    public final Context context;
    public final String adUnitId;
    public final AdRequestParams requestParams;
    @AppOpenAd.AppOpenAdOrientation
    public final int orientation;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final LoaderCallback loaderCallback;
    /**
     * Replaced on each loadAd call, so it holds the manager from the latest load and is null
     * before the first.
     */
    public AdManager adLoader;

    public AppOpenAdLoader(Context context,
                    String adUnitId,
                    AdRequestParams requestParams,
                    @AppOpenAd.AppOpenAdOrientation int orientation,
                    AppOpenAd.AppOpenAdLoadCallback loadCallback) {

        this.context = context;
        this.adUnitId = adUnitId;
        // One LoaderCallback is made per loader and handed to the ad manager factory on every
        // load.
        loaderCallback = new LoaderCallback();
        this.requestParams = requestParams;
        this.orientation = orientation;
        this.loadCallback = loadCallback;
    }

    /**
     * Loads the app open ad.
     */
    public final void loadAd() {
        try {
            zzuj adSpec = zzuj.k();

            // Create Ad Loader Implementation.
            adLoader = AdServices.instance.adManagerFactory.createAdManager(context, adSpec, adUnitId, loaderCallback);

            // Create Orientation
            zzuo orientationConfig = new zzuo(orientation);
            adLoader.setOrientation(orientationConfig);

            // Create Completion Event Listener
            AppOpenLoadListener listener = new AppOpenLoadListener(loadCallback);
            adLoader.setAppOpenListener(listener);
            // Orientation and listener are set before loadAd so they are in place when the load
            // starts.
            adLoader.loadAd(AdRequestConverter.convert(context, requestParams));


        } catch (RemoteException e) {
            Preconditions3.logError("#007 Could not call remote method.", e);
        }
    }
}
