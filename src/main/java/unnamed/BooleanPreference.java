/*
 * Lazily reads one boolean from the SharedPreferences supplied by a PreferencesManager and keeps
 * it in memory. The first getCachedValue call loads the stored value, or the default when the key
 * is absent, while holding the object's lock. setCachedValue writes the new value through to
 * storage and updates the in-memory copy.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class BooleanPreference {
    public boolean cachedValue;
    public final boolean defaultValue;
    public boolean initialized;
    public final String key;
    public final PreferencesManager preferences;

    public BooleanPreference(PreferencesManager preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        Assertions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final boolean getCachedValue() {
        synchronized (this) {
            // Only the first call reads storage. Later calls return the cached copy, even if the
            // preference was changed elsewhere.
            if (!this.initialized) {
                PreferencesManager manager = this.preferences;
                SharedPreferences sharedPreferences = PreferencesManager.getPreferences(manager);
                this.cachedValue = sharedPreferences.getBoolean(this.key, this.defaultValue);
                this.initialized = true;
            }

            return this.cachedValue;
        }
    }

    @WorkerThread
    public final void setCachedValue(boolean cachedValue) {
        SharedPreferences sharedPreferences = PreferencesManager.getPreferences(this.preferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String key = this.key;
        editor.putBoolean(key, cachedValue);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A first getCachedValue after this call still sees the new value, even though initialized
        // is not set here.
        editor.apply();
        this.cachedValue = cachedValue;
    }
}
