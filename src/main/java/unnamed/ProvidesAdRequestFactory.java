/*
 * Builds an AdRequestInfo from four providers plus an identifier from MainThread2, and marks
 * native ads when the ad unit id equals "native". The result is checked for null before it is
 * returned, as a non-nullable provider requires.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.internal.ads.zzazb;

import org.json.JSONObject;

public final class ProvidesAdRequestFactory implements TypedSource {

    public final Provider3<AdSettings> settingsProvider;

    public final Provider3<zzazb> adConfigProvider;

    public final Provider3<JSONObject> jsonProvider;

    public final Provider3<String> adUnitIdProvider;

    public ProvidesAdRequestFactory(Provider3<AdSettings> settingsProvider,
            Provider3<zzazb> adConfigProvider,
            Provider3<JSONObject> jsonProvider,
            Provider3<String> adUnitIdProvider) {

        this.settingsProvider = settingsProvider;
        this.adConfigProvider = adConfigProvider;
        this.jsonProvider = jsonProvider;
        this.adUnitIdProvider = adUnitIdProvider;
    }

    @Override
    public final Object get() {
        AdSettings settings = settingsProvider.get();
        zzazb adConfig = adConfigProvider.get();
        JSONObject json = jsonProvider.get();
        String adUnitId = adUnitIdProvider.get();

        // The comparison starts from the literal, so a null ad unit id gives false instead of
        // throwing.
        boolean isNativeAd = "native".equals(adUnitId);
        zzq.zzkq();
        String identifier = MainThread2.getIdentifier();
        AdRequestInfo adRequest = new AdRequestInfo(identifier, adConfig, adUnitId, json, isNativeAd);

        // Ensure that method does not return null.
        Preconditions3.checkNotNull(adRequest, "Cannot return null from a non-@Nullable @Provides method");

        return adRequest;
    }
}
