/*
 * Forwards every broadcast to ServiceOwner.handleReceive for its owner and ignores the context and
 * the intent. Which broadcasts it reacts to therefore depends only on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ServiceBroadcastReceiver extends BroadcastReceiver {


    public final ServiceOwner owner;


    public ServiceBroadcastReceiver(final ServiceOwner owner) {

        super();

        this.owner = owner;
    }


    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ServiceOwner.handleReceive(this.owner);
    }
}
