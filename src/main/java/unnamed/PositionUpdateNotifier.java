/*
 * Notifies one listener at a time of a stored location method and position. It casts the object it
 * receives to OnPositionChangedListener, checks that AppContext is initialized and logs the
 * method, coordinates and speed. It then calls onPositionUpdated with the position and false. The
 * AppContext argument to the constructor is not kept.
 */
package unnamed;

import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;

public class PositionUpdateNotifier implements ListenerSet.ListenerNotifier {
    public final PositioningManager.LocationMethod method;
    public final GeoPosition position;

    public PositionUpdateNotifier(final AppContext appContext, final PositioningManager.LocationMethod type, final GeoPosition position) {
        this.method = type;
        this.position = position;
    }

    @Override
    public void notifyListener(final Object o) {
        final PositioningManager.OnPositionChangedListener onPositionChangedListener = (PositioningManager.OnPositionChangedListener) o;
        AppContext.checkInitialized();
        DebugLog.log(2, "dd", "listener.onPositionUpdated - method=%s coord=(%f, %f), speed=%f", this.method.toString(), this.position.getCoordinate().getLatitude(), this.position.getCoordinate().getLongitude(), this.position.getSpeed());
        // GPS and NETWORK pass their own constants and GPS_NETWORK passes the stored method; any
        // other method matches no case, so the listener is logged but not called.
        switch (this.method) {
            case GPS:
                onPositionChangedListener.onPositionUpdated(PositioningManager.LocationMethod.GPS, this.position, false);
                break;
            case NETWORK:
                onPositionChangedListener.onPositionUpdated(PositioningManager.LocationMethod.NETWORK, this.position, false);
                break;
            case GPS_NETWORK:
                onPositionChangedListener.onPositionUpdated(this.method, this.position, false);
                break;
        }
    }
}
