/*
 * Holds an expected hash code together with a config store, an executor, and success and failure
 * handlers bound to this instance. It checks whether a config map carries that hash. The listener
 * starts unset.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ConfigHashValidator {


    public final String hashCode;
    public final ConfigStore configStore;
    public final Executor executor;

    public ConfigListener listener = null;
    public final EventHandler<Object> onSuccess = new SuccessHandler(this);
    public final EventHandler<Object> onFailure = new FailureHandler(this);


    public ConfigHashValidator(final String hashCode,
                               final ConfigStore configStore,
                               final Executor executor) {

        this.hashCode = hashCode;
        this.configStore = configStore;
        this.executor = executor;
    }


    public final boolean matchesHashCode(@Nullable final Map<String, String> config) {

        if (config == null) {
            return false;
        }
        final String configHashCode = config.get("hashCode");
        // A null map, a missing entry and an empty entry all give false. Only an exact,
        // case-sensitive match gives true.
        return !TextUtils.isEmpty(configHashCode) && configHashCode.equals(this.hashCode);
    }
}
