package unnamed;

/** The account screen, as its presenter sees it. */
public interface AccountView {
    /** The signed-in user's name, e-mail and picture URL (null when the account has none). */
    void showProfile(String name, String email, String picture);
}
