// Stand-in for Play services' GOOGLE_PLAY_SERVICES_VERSION_CODE, the version the app is built against (one value, two names).
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;

public class ServiceStatus {
    public static final int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    public static final int requiredVersion = versionCode;
}
