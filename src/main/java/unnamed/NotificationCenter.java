package unnamed;

/** The notifications that tell the user how a background save or upload goes. */
public interface NotificationCenter {
    /** Shows, or updates, notification {@code id} as work in progress. */
    void showProgress(int id, String title, String text);
}
