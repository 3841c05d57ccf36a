/*
 * Holds analytics settings for an application context and copies values from an optional remote
 * settings object at construction. Until such an object is loaded, collection stays enabled and
 * the other fields keep their Java defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzv;

public final class AnalyticsSettings {


    public final Context appContext;

    public zzv remoteSettings;
    public boolean collectionEnabled = true;
    public Boolean dataCollectionDefaultEnabled;
    public String appId;
    public long lastUpdateTime;
    public String appVersion;
    public String appName;


    public AnalyticsSettings(Context context, zzv remoteSettings) {

        Assertions.checkNotNull(context);
        // The application context is stored instead of the caller's context, and both contexts are
        // checked for null first.
        Context applicationContext = context.getApplicationContext();
        Assertions.checkNotNull(applicationContext);
        appContext = applicationContext;

        // A null remote settings object leaves every default in place.
        if (remoteSettings != null) {
            remoteSettingsLoaded(remoteSettings);
        }
    }


    private void remoteSettingsLoaded(zzv remoteSettings) {

        this.remoteSettings = remoteSettings;
        appName = remoteSettings.f;
        appVersion = remoteSettings.e;
        appId = remoteSettings.d;
        collectionEnabled = remoteSettings.c;
        lastUpdateTime = remoteSettings.b;

        // The data-collection default is set only when this bundle exists. A bundle without the
        // key gives true, and a missing bundle leaves the field null.
        Bundle dcp = remoteSettings.g;
        if (dcp != null) {
            dataCollectionDefaultEnabled = dcp.getBoolean("dataCollectionDefaultEnabled", true);
        }
    }
}
