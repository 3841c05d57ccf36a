/*
 * Adapts a mediation ad loader to a remote adapter held in an AdapterHolder. requestAd configures
 * the adapter with the config's settings and then starts a load; any RemoteException goes to
 * ErrorReporter. buildAd wires an AdTask to the holder so the holder's listener proxy forwards
 * events to that task.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AdRequestBridge implements MediationAdLoader {
    public final Context context;
    public final RequestFactory requestFactory;

    public AdRequestBridge(Context context, RequestFactory requestFactory) {
        this.context = context;
        this.requestFactory = requestFactory;
    }

    @Override
    public final void requestAd(ProviderModule providerModule, AdConfig config, AdapterHolder holder) {
        try {
            ((MediationAdapter) holder.adapter).configure(config.adapterSetting);
            ((MediationAdapter) holder.adapter).loadAd(config.adapterParameter, config.adapterConfig.toString(), providerModule.requestTarget.parameters.adRequest, new WrappedContext(this.context), new AdLoadCallback(this, holder), (MediationListener) holder.listener);
        } catch (RemoteException e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final Object buildAd(ProviderModule providerModule, AdConfig config, AdapterHolder holder) {
        // The load state is created first because AdCallback needs it, but its listener can only
        // be filled in once the task exists.
        AdLoadState loadState = new AdLoadState(config);
        AdTask task = this.requestFactory.createTask(new AdRequestContext(providerModule, config, holder.id), new AdModule(new AdCallback(holder, loadState)));
        loadState.listener = task.getListener();
        ((ListenerProxy) holder.listener).setDelegate((MediationListener) (MediationEventForwarder) ((AdTaskImpl) task).eventForwarderProvider.get());
        return task.getAd();
    }
}
