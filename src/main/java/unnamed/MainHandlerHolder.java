package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a shared {@link Handler} bound to the main looper.
 */
public class MainHandlerHolder {

    /**
     * Created when the class loads. Anything posted to it runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
