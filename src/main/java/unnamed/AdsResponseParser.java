/*
 * Checks a JSON reply and extracts its ad list: a false or missing success flag throws zzajr, a
 * missing json object or ads array throws JSONException, and otherwise the array goes to
 * Preconditions3.wrap.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzajr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsResponseParser implements ErrorMapper {
    public static final ErrorMapper INSTANCE = new AdsResponseParser();

    @Override
    public final ParsedResult parse(Object message) throws zzajr, JSONException {
        final JSONObject jsonResponse = (JSONObject) message;
        if (!jsonResponse.optBoolean("success")) {
            throw new zzajr("process json failed");
        }

        JSONObject rawAdData = jsonResponse.getJSONObject("json");
        JSONArray array = rawAdData.getJSONArray("ads");
        return Preconditions3.wrap(array);
    }
}
