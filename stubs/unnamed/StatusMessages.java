// Stand-in for Play services' getErrorString: the real library's name for a status code.
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;

public class StatusMessages {
    public static String getErrorString(int statusCode) {
        return GoogleApiAvailability.getInstance().getErrorString(statusCode);
    }
}
