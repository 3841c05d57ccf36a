/*
 * Binder proxy that passes the measurement IStringProvider interface descriptor to its base class.
 */
package unnamed;

import android.os.IBinder;

public final class StringProviderProxy extends BaseBinderProxy implements StringProvider {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
