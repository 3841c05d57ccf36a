/*
 * Supplies the AdsCore returned by zzq.zzlo() and throws with the given message if that is null.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzq;

public final class ProvidesAdsCoreFactory implements TypedSource {

    public ProvidesAdsCoreFactory(AdsModule module) {
    }

    @Override
    public final Object get() {
        AdsCore adsCore = zzq.zzlo();
        Preconditions3.checkNotNull(adsCore, "Cannot return null from a non-@Nullable @Provides method");
        return adsCore;
    }
}
