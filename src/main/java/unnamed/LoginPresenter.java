package unnamed;

import io.reactivex.Scheduler;

/** The login screen's logic once Google and Firebase have signed the user in. */
public class LoginPresenter {
    public final LoginView view;
    public final AppSettings settings;
    public final Scheduler backgroundScheduler;
    public final Scheduler mainScheduler;
    public ConnectivityChecker connectivityChecker;
    public AccountManagerImpl accountSwitcher;

    public LoginPresenter(LoginView view, AppSettings settings, Scheduler backgroundScheduler,
                          Scheduler mainScheduler) {
        this.view = view;
        this.settings = settings;
        this.backgroundScheduler = backgroundScheduler;
        this.mainScheduler = mainScheduler;
    }

    /** The signed-in user goes on to pick a blog; offline, the blogs can't be listed, so says so. */
    public void completeSignIn() {
        if (connectivityChecker.isConnected()) {
            view.openBlogSelection();
        } else {
            view.showNoNetworkError();
            view.showSignInButton();
        }
    }

    /** The screen stops: nothing of the presenter's runs on (sign-in answers come to the activity). */
    public void stop() {
    }
}
