/*
 * Abstract base for position-change receivers from PositioningManager, adding no members.
 */
package unnamed;

import com.here.android.mpa.common.PositioningManager;

public abstract class PositionChangeListener implements PositioningManager.OnPositionChangedListener {
}
