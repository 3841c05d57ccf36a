package unnamed;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
