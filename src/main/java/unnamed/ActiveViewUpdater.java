/*
 * Runnable that sends the stored JSON payload to the session's JS engine as an
 * "AFMA_updateActiveView" event.
 */
package unnamed;

import org.json.JSONObject;

public final class ActiveViewUpdater implements Runnable {
    public final ActiveViewSession bridge;
    public final JSONObject payload;

    public ActiveViewUpdater(ActiveViewSession bridge, JSONObject payload) {
        this.bridge = bridge;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ActiveViewSession session = bridge;
        // Nothing is dispatched until run() is called, so the event fires on whichever thread
        // executes this task.
        session.jsEngine.dispatchEvent("AFMA_updateActiveView", this.payload);
    }
}
