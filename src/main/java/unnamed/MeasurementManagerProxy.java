/*
 * Wraps an IBinder in BaseRemoteProxy under the IMeasurementManager interface descriptor and adds
 * no methods of its own.
 */
package unnamed;

import android.os.IBinder;

/**
 * Binder proxy for the IMeasurementManager interface.
 */
public final class MeasurementManagerProxy extends BaseRemoteProxy implements MeasurementManager {
    public MeasurementManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
