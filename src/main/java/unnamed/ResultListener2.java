/*
 * Callback that receives a result keyed by a CallbackKey; the value may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResultListener2 {

    void onResult(CallbackKey callbackKey, @Nullable Object listener2);
}
