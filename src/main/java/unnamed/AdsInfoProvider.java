/*
 * Supplies a new AdsInfo on every get. It pairs the context from contextProvider with the value
 * returned by zzq.zzle().a().
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzq;

public final class AdsInfoProvider implements TypedSource {

    public final Provider3<Context> contextProvider;

    public AdsInfoProvider(Provider3<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        AdsInfo adsInfo = new AdsInfo(context, zzq.zzle().a());
        // Keeps the provider contract that get never hands back null.
        Preconditions3.checkNotNull(adsInfo, "Cannot return null from a non-@Nullable @Provides method");
        return adsInfo;
    }
}
