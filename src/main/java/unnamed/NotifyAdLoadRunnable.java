/*
 * Tells the host's registered ad load listener that an ad loaded, passing the ad manager and the
 * host context wrapped in a WrappedObject.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class NotifyAdLoadRunnable implements Runnable {

    public final AdLoadHost host;

    public NotifyAdLoadRunnable(AdLoadHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AdLoadHost host = this.host;

        AdLoadListener listener = host.listenerHolder.listener;
        // With no listener registered nothing happens, and the ad manager is not fetched. A
        // RemoteException from the callback is logged and swallowed.
        if (listener != null) {
            try {
                AdManager adManager = host.adManagerProvider.get();
                Context context = host.context;
                listener.onAdLoaded(adManager, new WrappedObject<>(context));
            } catch (RemoteException e) {
                Preconditions3.logFailure("RemoteException when notifyAdLoad is called", e);
            }
        }
    }
}
