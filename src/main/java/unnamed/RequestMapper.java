/*
 * Maps an incoming zzcgr to a ParsedResult by fetching the stored zzaqk through the owner's
 * configProvider; the input is only cast, and a value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaqk;
import com.google.android.gms.internal.ads.zzcgr;

public final class RequestMapper implements ErrorMapper {
    public final ResponseFetcher owner;
    public final zzaqk request;

    @Override
    public final ParsedResult transform(Object o) {
        zzcgr response = (zzcgr) o;
        return this.owner.configProvider.get().fetch(this.request);
    }

    public RequestMapper(ResponseFetcher responseFetcher, zzaqk zzaqk) {
        this.owner = responseFetcher;
        this.request = zzaqk;
    }
}
