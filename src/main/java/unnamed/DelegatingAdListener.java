/*
 * Forwards each zze callback to a replaceable delegate and drops the call when none is set;
 * setDelegate and the callbacks all lock this instance, so a swap made through setDelegate cannot
 * interleave with a forwarded call.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.internal.zze;

public final class DelegatingAdListener implements zze {

  public zze delegate;

  public final synchronized void setDelegate(zze delegate) {
    this.delegate = delegate;
  }

  @Override
  public final synchronized void zzg(View view) {
    if (delegate != null) {
      delegate.zzg(view);
    }
  }

  @Override
  public final synchronized void zzjr() {
    if (delegate != null) {
      delegate.zzjr();
    }
  }

  @Override
  public final synchronized void zzjs() {
    if (delegate != null) {
      delegate.zzjs();
    }
  }

}
