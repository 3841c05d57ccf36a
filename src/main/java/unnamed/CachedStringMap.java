/*
 * Keeps a mutable string map and, on first request, caches a read-only copy of it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CachedStringMap {
    public Map<String, String> snapshot;
    public final Map<String, String> values = new HashMap<>();

    public final synchronized Map<String, String> getValues() {
        // The copy is built once, so later edits to values do not reach it.
        if (this.snapshot == null) {
            this.snapshot = Collections.unmodifiableMap(new HashMap(this.values));
        }
        return this.snapshot;
    }
}
