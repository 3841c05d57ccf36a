/*
 * Forwards a captured MotionEvent to the shared TouchHandler's listener when run, passing no view.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchEventRunnable implements Runnable {
    public final MotionEvent event;

    public TouchEventRunnable(MotionEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        TouchHandler touchHandler = ServiceLocator.touchHandler;
        MotionEvent motionEvent = this.event;

        // Initialization is attempted first, and if it still fails, the event is dropped without
        // notice.
        touchHandler.ensureInitialized();

        if (touchHandler.isInitialized()) {
            touchHandler.listener.onTouch(null, motionEvent);
        }
    }
}
