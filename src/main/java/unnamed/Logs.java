package unnamed;

/** The same logger as {@link Logging}, under the names some callers use. */
public final class Logs {
    public static final Logging tree = Logging.LOG;
    public static final Logging logger = Logging.LOG;
    public static final Logging instance = Logging.LOG;

    private Logs() {
    }
}
