/*
 * Touch listener that returns true for every event, so the view reports each touch as consumed;
 * the controller argument is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mopub.mraid.MraidController;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(final MraidController controller) {
    }

    @Override
    public boolean onTouch(final View value, final MotionEvent motionEvent) {
        return true;
    }
}
