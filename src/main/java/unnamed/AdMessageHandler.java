/*
 * Wraps message dispatch on a given Looper with error reporting. A failure in processMessage is
 * reported as a crash and then rethrown. An exception in handleMessage is reported under a fixed
 * tag and swallowed, so the handler keeps running.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.internal.zzq;

public final class AdMessageHandler extends AdHandlerBase {
    public AdMessageHandler(final Looper looper) {
        super(looper);
    }

    @Override
    public final void processMessage(final Message message) {
        try {
            super.processMessage(message);
        }
        catch (Throwable t) {
            zzq.zzkq();
            MainThread2.reportCrash(zzq.zzku().appContext, t);
            // Rethrown after reporting, so the caller still sees the failure.
            throw t;
        }
    }

    @Override
    public final void handleMessage(final Message message) {
        try {
            super.handleMessage(message);
        }
        catch (Exception ex) {
            final AdRuntime runtime = zzq.zzku();
            ErrorReporter.forContext(runtime.appContext, runtime.appInfo).report(ex, "AdMobHandler.handleMessage");
        }
    }
}
