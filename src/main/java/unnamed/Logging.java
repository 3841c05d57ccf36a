/*
 * Wraps Timber behind one shared instance; each method forwards its message, format arguments or
 * throwable to the matching Timber call. Apart from debug, info, warn and error, the message-only
 * methods go to debug and the throwable methods go to error. The priority forms pass the level
 * straight through. Nothing is written anywhere until addLogger has planted at least one tree.
 */
package unnamed;

import timber.log.Timber;

/**
 * The app's logger: every call goes to Timber, so lines reach whichever trees are planted. One
 * instance, logger, serves every caller.
 */
public final class Logging {
    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    public static final Logging logger = new Logging();

    private Logging() {
    }

    /** Plants a tree (Timber.plant): lines logged from now on also reach it. */
    public static void addLogger(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public void debug(String message, Object... args) {
        // message is a String.format pattern filled from args; with no args Timber logs it
        // unchanged.
        Timber.d(message, args);
    }

    public void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public void error(Throwable t) {
        Timber.e(t);
    }

    /**
     * priority is an android.util.Log level such as Log.WARN, which Timber hands on to each tree.
     */
    public void log(int priority, String message, Object... args) {
        Timber.log(priority, message, args);
    }

    public void log(int priority, Throwable t) {
        Timber.log(priority, t);
    }

    /**
     * Goes to debug, the same as debug(message, args).
     */
    public void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public void log(Throwable t) {
        Timber.e(t);
    }

    public void log(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public void logException(Throwable t) {
        Timber.e(t);
    }

    public void logException(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public void logFormat(String message, Object... args) {
        Timber.d(message, args);
    }

    public void logFormatted(int priority, String message, Object... args) {
        Timber.log(priority, message, args);
    }

    public void logMessage(String message, Object... args) {
        Timber.d(message, args);
    }

    public void logMessage(int priority, String message, Object... args) {
        Timber.log(priority, message, args);
    }

    public void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public void logThrowable(int priority, Throwable t) {
        Timber.log(priority, t);
    }
}
