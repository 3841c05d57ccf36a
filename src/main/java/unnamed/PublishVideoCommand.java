package unnamed;

import java.util.Map;

/**
 * Sends the "pubVideoCmd" event with the given params.
 */
public final class PublishVideoCommand implements Runnable {
    /** The object the event is sent through. */
    public final me1 bridge;
    /** The event's params. */
    public final Map params;
    /**
     * Creates a new instance using the given bridge and params.
     * @param bridge the object the event is sent through.
     * @param params the event's params.
     */
    public PublishVideoCommand(me1 bridge, Map params) {
        this.bridge = bridge;
        this.params = params;
    }
    /**
     * Runs this runnable, i.e. sends the "pubVideoCmd" event, passing in the params.
     */
    @Override
    public final void run() {
        // The event name is fixed, and the map is the exact object given to the constructor, not a
        // copy.
        bridge.a.a("pubVideoCmd", params);
    }
}
