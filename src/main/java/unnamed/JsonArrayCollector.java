/*
 * Callable that waits on each future in list order and collects the non-null results into a
 * JSONArray. It returns that array's string form in a JsonPayload, or null if nothing was
 * collected.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;

/**
 * Collects the non-null results of the futures, in order, into a JSON array.
 */
public final class JsonArrayCollector implements Callable {
    public final List futures;

    public JsonArrayCollector(List futures) {
        this.futures = futures;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        JSONArray jsonArray = new JSONArray();
        Iterator it = futures.iterator();
        while (it.hasNext()) {
            // Each element must be a ParsedResult, or this throws ClassCastException.
            Future future = (ParsedResult) it.next();
            // get() blocks until the future completes; a failure or interruption from any future
            // aborts the whole call.
            if (future.get() != null) {
                jsonArray.put(future.get());
            }
        }
        // An empty list, or futures that all return null, yields null rather than a payload
        // holding "[]".
        if (jsonArray.length() == 0) {
            return null;
        }
        return new JsonPayload(jsonArray.toString());
    }
}
