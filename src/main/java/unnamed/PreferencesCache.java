/*
 * Caches the full contents of one SharedPreferences file per file name and reloads them after a
 * change. getInstance keeps one instance per name in a static map, guarded by the class monitor.
 * It returns null while user storage is still locked, unless the name has the "direct_boot:"
 * prefix. getValue loads a prefs.getAll() snapshot once, using double-checked locking on lock.
 * notifyChanged drops that snapshot, bumps a shared generation counter, then runs the registered
 * callbacks while holding the instance monitor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Caches the contents of a SharedPreferences file and notifies registered callbacks when it changes.
 */
public final class PreferencesCache
    implements FlagSource
{
    @GuardedBy("SharedPreferencesLoader.class")
    public static final Map<String, PreferencesCache> instances = new ArrayMap<>();

    public final SharedPreferences.OnSharedPreferenceChangeListener changeListener = new PrefsListener(this);
    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public volatile Map<String, ?> cachedValues;
    @GuardedBy("this") public final List<ChangeCallback> listeners = new ArrayList<>();

    public static PreferencesCache getInstance(Context context, String preferencesFileName)
    {
        // Before the user unlocks, names without the "direct_boot:" prefix get no instance and
        // nothing is cached, so a later call can still succeed.
        if (StorageUtil.isDeviceProtectedSupported() &&
            !preferencesFileName.startsWith("direct_boot:") &&
            StorageUtil.isDeviceProtectedSupported() && !StorageUtil.isUserUnlocked(context)) {
            return null;
        }

        synchronized (PreferencesCache.class) {
            PreferencesCache preferencesCache = instances.get(preferencesFileName);
            if (preferencesCache == null) {
                Context storageContext = context;
                String fileName = preferencesFileName;
                // For "direct_boot:settings" the file "settings" is opened, from device-protected
                // storage where supported. The map key keeps the full prefixed name, so the plain
                // and prefixed names give two separate instances.
                boolean usesDirectBootPrefs = preferencesFileName.startsWith("direct_boot:");
                if (usesDirectBootPrefs) {
                    if (StorageUtil.isDeviceProtectedSupported()) {
                        storageContext = context.createDeviceProtectedStorageContext();
                    }
                    fileName = preferencesFileName.substring("direct_boot:".length());
                }

                SharedPreferences rawPrefs =
                        storageContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

                preferencesCache = new PreferencesCache(rawPrefs);
                instances.put(preferencesFileName, preferencesCache);
            }

            return preferencesCache;
        }
    }

    /**
     * Locks the same class monitor as getInstance, so clearing cannot interleave with creation.
     * Unregistering stops dropped instances from receiving change events.
     */
    public static synchronized void clearAll()
    {
        for (PreferencesCache prefs : instances.values()) {
            prefs.prefs.unregisterOnSharedPreferenceChangeListener(prefs.changeListener);
        }
        instances.clear();
    }

    public PreferencesCache(SharedPreferences base)
    {
        prefs = base;
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public Object getValue(String tag)
    {
        // Reading the volatile field once into a local means a concurrent notifyChanged that nulls
        // it cannot slip in between the null check and the get.
        Map<String, ?> meCached = cachedValues;
        if (meCached == null) {
            synchronized (lock) {
                meCached = cachedValues;
                if (meCached == null) {
                    meCached = prefs.getAll();
                    cachedValues = meCached;
                }
            }
        }

        if (meCached != null) {
            return meCached.get(tag);
        }

        return null;
    }

    public final void notifyChanged()
    {
        synchronized (lock) {
            // After this, the next getValue calls getAll again instead of returning the old
            // snapshot.
            this.cachedValues = null;
            CacheGeneration.generation.incrementAndGet();
        }

        synchronized (this) {
            for (ChangeCallback changeCallback : listeners) {
                changeCallback.onChanged();
            }
        }
    }
}
