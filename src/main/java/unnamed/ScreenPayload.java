/*
 * Holds a key and a Bundle of extras; the tag constructor argument is not kept.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenPayload {
    public final String key;
    public final Bundle extras;

    public ScreenPayload(String key, String tag, Bundle extras) {
        this.key = key;
        this.extras = extras;
    }
}
