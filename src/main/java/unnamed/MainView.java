package unnamed;

/**
 * The main screen as its presenter sees it: the editor's results and the signed-in user's profile.
 */
public interface MainView {
    void onPostCreated();

    void onPostUpdated();

    void onPageCreated();

    void onPageUpdated();

    void showUserProfile(String userName, String userEmail, String userAvatarUrl);
}
