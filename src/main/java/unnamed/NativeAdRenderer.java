/*
 * Two-stage renderer for mediation ads. load passes the request's adapter option to the holder's
 * adapter, then asks it for an ad using the request key, server parameters, target size and
 * extras. render wraps the stored view and the holder in an ad component and binds the view. It
 * then points the holder's forwarding listener at that component and returns the component's ad.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.zzdab;
import com.google.android.gms.internal.ads.zzug;

public final class NativeAdRenderer implements AdRenderer {
    public final AdComponentFactory loader;
    public final Context context;
    public View view;

    public NativeAdRenderer(Context context, AdComponentFactory loader) {
        this.context = context;
        this.loader = loader;
    }
    @Override
    public final void load(ProviderModule providerModule, AdConfiguration adRequest, final AdapterHolder holder) throws zzdab {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MediationAdapter) holder.adapter).setOption(adRequest.adapterOption);
            // The option is set before requestAd, so the adapter already has it when the request
            // starts.
            MediationAdapter adapter = (MediationAdapter) holder.adapter;
            zzug adSize = providerModule.target.config.adSize;
            adapter.requestAd(
                    adRequest.adapterKey,
                    adRequest.serverParams.toString(),
                    adSize,
                    new ContextHandle(context),
                    new RendererCallback(this, holder, null),
                    (AdapterListener) holder.listener,
                    providerModule.target.config.extras);
        } catch (RemoteException e) {
            // A RemoteException from the adapter is wrapped in zzdab, the only checked exception
            // load declares.
            throw new zzdab(e);
        }
    }
    @Override
    public final Object render(ProviderModule providerModule, AdConfiguration adRequest, final AdapterHolder holder) {
        RequestComponent requestComponent = new RequestComponent(providerModule, adRequest, holder.key);
        // Only the first template is used.
        ViewComponent viewComponent = new ViewComponent(view, null, new RenderCallback(holder), adRequest.templates.get(0));

        // The loader combines the request and view components into the component that owns the ad.
        AdComponent component = loader.create(requestComponent, viewComponent);
        ((AdComponentImpl) component).viewBinder.get().bind(view);
        ((ForwardingAdapterListener) holder.listener).setDelegate((AdapterListener) component.getAdapterListener());
        // Events arriving through the holder's listener reach the component from now on, since it
        // replaced the forwarding delegate.
        return component.getAd();
    }
}
