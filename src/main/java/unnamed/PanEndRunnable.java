/*
 * Sends onPanEnd to every listener of the given GestureHandler in list order, ignoring results;
 * notifyPanEnd either queues or runs it.
 */
package unnamed;

import com.here.android.mpa.mapping.MapGesture;

public class PanEndRunnable implements Runnable {

    public final GestureHandler gestureHandler;

    public PanEndRunnable(GestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public void run() {
        for (MapGesture.OnGestureListener onGestureListener : gestureHandler.gestureListeners) {
            onGestureListener.onPanEnd();
        }
    }
}
