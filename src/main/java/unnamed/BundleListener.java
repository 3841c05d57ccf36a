/*
 * Narrows the typed listener contract to Android Bundle values.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener extends TypedListener<Bundle> {}
