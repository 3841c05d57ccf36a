/*
 * Callback that merges a JSON settings response into its owner's settings and records the local
 * time of that update.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzq;

import org.json.JSONObject;

/**
 * 处理js响应配置的回调 {@code function}.
 */
public final class JsResponseHandler implements JsonFunction {
    public final JsSettingsStore owner;

    public JsResponseHandler(JsSettingsStore owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object input) {
        JsSettingsStore jsSettingsStore = this.owner;
        // The input must be a JSONObject, or a ClassCastException is thrown before any setting
        // changes. The timestamp is saved with apply, which writes asynchronously, and the method
        // always returns null.
        JSONObject json = (JSONObject) input;

        // 用返回的 JSON 更新配置
        ConfigKeys.update(jsSettingsStore.settings, json);

        // 保存配置获取的本地时间
        jsSettingsStore.preferences.edit().putLong("js_last_update",
                ((Clock) zzq.zzkx()).currentTimeMillis()).apply();
        return null;
    }
}
