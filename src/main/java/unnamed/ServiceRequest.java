/*
 * Sends one call to a remote service: executeOperation writes a callback binder, then a 0 or 1
 * flag and the optional options, and sends the parcel as transaction 103; toResult returns the
 * given status.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ServiceRequest
  extends ClientApiCall
{
  public ServiceRequest(ApiClientHandle apiClient)
  {
    super(apiClient);
  }
  
  @Override
  public final void executeOperation(wd0.b client)
  {
    ServiceClient serviceClient = (ServiceClient)client;
    IInterface service = serviceClient.getService();
    ServiceCallback callback = new ServiceCallback(this);
    Parcelable options = serviceClient.options;
    // The cast throws ClassCastException unless getService returned a RemoteServiceProxy.
    BaseBinderProxy proxy = (RemoteServiceProxy)service;
    Parcel data = proxy.obtainData();
    ParcelHelper.writeBinder(data, callback);
    // a flag tells the remote side whether the options follow
    if (options == null)
    {
      data.writeInt(0);
    }
    else
    {
      data.writeInt(1);
      options.writeToParcel(data, 0);
    }
    proxy.sendTransaction(103, data);
  }
  
  @Override
  public final ce0 toResult(Status status)
  {
    return status;
  }
}
