/*
 * On success, the result is cast to ParamsTarget and the stored key and params are loaded into it;
 * failures do nothing.
 */
package unnamed;

import java.util.Map;

public final class ParamsCallback implements TaskResultCallback {

    public final String key;
    public final Map params;

    public ParamsCallback(String str, Map map) {
        this.key = str;
        this.params = map;
    }

    @Override
    public final void onSuccess(Object obj) {
        ((ParamsTarget) obj).load(this.key, this.params);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
