/*
 * Checks once, at class initialization, whether two classes can be loaded by name, and keeps the
 * results in final static fields.
 */
package unnamed;

public final class PlatformDetector {
    public static final Class<?> MEMORY_CLASS;
    public static final boolean IS_ROBOLECTRIC;

    static {
        Class<?> memoryClass = null;
        try {
            // Any Throwable leaves the class reference null.
            memoryClass = Class.forName("libcore.io.Memory");
        } catch (Throwable exception) {}
        MEMORY_CLASS = memoryClass;

        Class<?> robolectricClass = null;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable exception) {}
        IS_ROBOLECTRIC = robolectricClass != null;
    }

    /** @return true if libcore.io.Memory is present and the runtime is not Robolectric */
    public static boolean isAndroidRuntime() {
        // On Robolectric the result is false even if the memory class loads.
        return MEMORY_CLASS != null && !IS_ROBOLECTRIC;
    }
}
