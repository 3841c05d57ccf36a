/*
 * Holds a JSONObject and a ConfigInfo together in final fields set by the constructor.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonConfigPair {
    public final JSONObject json;

    public final ConfigInfo config;

    public JsonConfigPair(final JSONObject json, final ConfigInfo config) {
        this.json = json;
        this.config = config;
    }
}
