/*
 * Runnable that, when run, calls execute() on the owner's target, reading that field at run time
 * rather than at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgw;

public final class DeferredTaskRunnable implements Runnable {
  public final TaskHost owner;
  public final zzgw request;

  public DeferredTaskRunnable(TaskHost owner, zzgw request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    this.owner.target.execute();
  }
}
