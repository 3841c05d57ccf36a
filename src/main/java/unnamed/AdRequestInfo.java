/*
 * Holds an ad-info object and a context copied from a Builder. It derives a cache key from them
 * through zzq.zzkq(), and wraps them in a zzh inside an AdStateTracker.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzh;
import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.internal.ads.zzazb;

import java.lang.ref.WeakReference;

public class AdRequestInfo {

    public final zzazb adInfo;
    public final Context context;
    public final WeakReference<Context> contextRef;

    /**
     * Copies the Builder's field references, so reassigning Builder fields afterwards does not
     * change this object.
     */
    public AdRequestInfo(Builder builder, AdRequestInfoToken token) {
        this.adInfo = builder.adInfo;
        this.context = builder.context;
        this.contextRef = builder.contextRef;
    }

    public final String getCacheKey() {
        return zzq.zzkq().a(context, adInfo.a);
    }

    /**
     * Each call builds a fresh zzh and tracker; nothing is cached here.
     */
    public final AdStateTracker createRequestHandler() {
        return new AdStateTracker(new zzh(context, adInfo));
    }

    public static final class Builder {

        public zzazb adInfo;
        public Context context;
        public WeakReference<Context> contextRef;
    }
}
