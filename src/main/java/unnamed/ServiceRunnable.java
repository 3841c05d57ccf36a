/*
 * Runnable that hands a zzm event to the owner's MeasurementService once readiness and thread
 * checks pass.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzm;

public final class ServiceRunnable implements Runnable {

    public final MeasurementServiceHost owner;
    public final zzm event;

    public ServiceRunnable(MeasurementServiceHost owner, zzm event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        // ensureReady runs first, then the scheduler's thread check and checkReady. checkNotEmpty
        // on event.a must pass before handleEvent sees the event.
        owner.service.ensureReady();
        MeasurementService service = owner.service;
        zzm event = this.event;
        service.getScheduler().checkOnThread();
        service.checkReady();
        Preconditions3.checkNotEmpty(event.a);
        service.handleEvent(event);
    }
}
