/*
 * Single-method callback receiving a BasePendingResult of any result type.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultCallback {

    void onPendingResultReady(BasePendingResult<?> result);
}
