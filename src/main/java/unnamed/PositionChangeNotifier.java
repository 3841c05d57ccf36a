/*
 * Delivers a position-fix change to one listener at a time: dispatch casts the listener to
 * OnPositionChangedListener and passes it the stored location method and the status chosen by
 * ordinal.
 */
package unnamed;

import com.here.android.mpa.common.PositioningManager;

/**
 * A helper class to notify position listeners
 */
public class PositionChangeNotifier implements ListenerRegistry.ListenerNotifier {

    public final PositioningManager.LocationMethod locationMethod;
    public final int statusIndex;

    public PositionChangeNotifier(AppContext appContext, PositioningManager.LocationMethod locationMethod, int statusIndex) {
        this.locationMethod = locationMethod;
        this.statusIndex = statusIndex;
    }

    /**
     * statusIndex must be a valid LocationStatus ordinal, otherwise dispatch throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void dispatch(Object listener) {
        ((PositioningManager.OnPositionChangedListener) listener).onPositionFixChanged(locationMethod,
                PositioningManager.LocationStatus.values()[statusIndex]);
    }
}
