/*
 * Gives ServiceClientSuperclass a no-argument base that passes null or zero for every constructor
 * argument. onInitialized does nothing, and the four service hooks throw NullPointerException
 * unless a subclass overrides them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceClientBase<T extends IInterface> extends ServiceClientSuperclass<T> {


    public void onInitialized() {}
    @Override public String getStartServiceAction() { throw null; }
    @Override public String getServiceDescriptor() { throw null; }
    @Override public T asInterface(IBinder service) { throw null; }
    @Override public void setService(int state, T serviceInterface) { throw null; }


    protected ServiceClientBase() {
        super(null, null, 0, null, null, null);
    }
}
