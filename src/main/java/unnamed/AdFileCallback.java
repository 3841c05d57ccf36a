/*
 * Binder callback contract: one method receives a ready ParcelFileDescriptor, the other an ad
 * response object.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.zzaxc;

public interface AdFileCallback extends IInterface {
  /**
   * @param descriptor file descriptor.
   */
  void onDescriptorReady(ParcelFileDescriptor descriptor);

  void onAdResponse(zzaxc adLockerSpec);
}
