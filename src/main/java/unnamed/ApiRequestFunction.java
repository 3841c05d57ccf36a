/*
 * Binds a key and a JSON payload to a parent AdRequestHost, so that apply can later pass an
 * incoming AdRequest, together with both, to the parent's request handler.
 */
package unnamed;

import org.json.JSONObject;

public final class ApiRequestFunction implements ErrorMapper {
    public final AdRequestHost parent;
    public final String key;
    public final JSONObject payload;

    public ApiRequestFunction(AdRequestHost parent, String key, JSONObject payload) {
        this.parent = parent;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final ParsedResult apply(Object input) {
        AdRequest adRequest = (AdRequest) input;
        return this.parent.requestHandler.handle(adRequest, this.key, this.payload);
    }
}
