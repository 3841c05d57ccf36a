/*
 * Asks the connected measurement service to reset data for the given request. It logs instead of
 * throwing when the service is missing or the call fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzm;

public final class ResetDataRunnable implements Runnable {

    public final MeasurementServiceClient owner;

    public final zzm request;

    public ResetDataRunnable(MeasurementServiceClient owner, zzm request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementServiceClient owner = this.owner;

        MeasurementService service = owner.service;
        // With no service it only logs, and onDataReset is not called.
        if (service == null) {
            owner.getLog().failureLog.log("Failed to reset data on the service; null service");
        } else {
            try {
                service.resetData(request);
            } catch (RemoteException e) {
                this.owner.getLog().failureLog.logValue("Failed to reset data on the service", e);
            }
            // This also runs after a RemoteException, so the owner's post-reset step happens
            // whenever a service was present.
            this.owner.onDataReset();
        }
    }
}
