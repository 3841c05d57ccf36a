package unnamed;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The main screen's presenter: fetches the user's profile and turns the editor's results into the
 * view's created/updated callbacks.
 */
public class MainPresenter {
    public final MainView view;
    public final Scheduler ioScheduler;
    public final Scheduler uiScheduler;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public GetUserInfo getUserInfo;

    public MainPresenter(MainView view, Scheduler ioScheduler, Scheduler uiScheduler) {
        this.view = view;
        this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
    }

    /**
     * The editor answers RESULT_OK with the item type ("POST" or "PAGE") and whether the item is
     * new; anything else (cancelled, no data) changes nothing.
     */
    public void handleActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        boolean isNew = data.getBooleanExtra("isNew", false);
        String itemType = data.getStringExtra("ITEM_TYPE");
        if ("POST".equals(itemType)) {
            if (isNew) {
                view.onPostCreated();
            } else {
                view.onPostUpdated();
            }
        } else if ("PAGE".equals(itemType)) {
            if (isNew) {
                view.onPageCreated();
            } else {
                view.onPageUpdated();
            }
        }
    }

    /** Stops the requests still running, so none reaches the view. */
    public void dispose() {
        disposables.clear();
    }
}
