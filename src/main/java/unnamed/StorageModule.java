package unnamed;

import android.content.Context;

/** The app's settings (its SharedPreferences). */
public class StorageModule {
    public AppSettings provideAppSettings(Context context) {
        return new AppSettings(context);
    }
}
