package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

/**
 * A cached {@link android.content.SharedPreferences} value of type {@link String}.
 */
public final class CachedStringPreference {

  public final String key;

  public final ig4 preferences;

  /**
   * loaded stays true after the first read, so a missing key is cached as null and never read
   * again.
   */
  public boolean loaded;
  public String cachedValue;

  public CachedStringPreference(ig4 preferences, String key) {
    this.preferences = preferences;
    m90.d(key);
    this.key = key;
  }

  /**
   * Returns the value.
   *
   * @return The value.
   */
  @WorkerThread
  public final String getValue() {
    if (!loaded) {
      loaded = true;
      cachedValue = ig4.a(preferences).getString(key, null);

    }
    return cachedValue;
  }

  /**
   * Sets the value.
   *
   * @param value The value.
   */
  @WorkerThread
  public final void setValue(String value) {

    // No write happens when il4.d holds for the new and cached values. Otherwise the cache is
    // updated after apply.
    if (il4.d(value, cachedValue)) {
      return;
    }
    SharedPreferences.Editor editor = ig4.a(preferences).edit();
    editor.putString(key, value);

    editor.apply();
    cachedValue = value;
  }

}
