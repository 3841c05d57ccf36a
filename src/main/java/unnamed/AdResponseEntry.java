/*
 * Holds a request context with the JSON body and metadata of its response in final fields; the
 * static PARSER is typed to produce these entries.
 */
package unnamed;

import org.json.JSONObject;

public final class AdResponseEntry {

    public static final EntryParser<AdResponseEntry> PARSER = new AdResponseEntryParser();

    public final RequestContext request;

    public final JSONObject json;

    public final ResponseMetadata info;

    public AdResponseEntry(RequestContext request, JSONObject json, ResponseMetadata info) {
        this.request = request;
        this.json = json;
        this.info = info;
    }
}
