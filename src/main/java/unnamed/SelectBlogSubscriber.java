/*
 * Observes a blog selection for the selection presenter. It registers the subscription with the
 * presenter so leaving the screen cancels it. On success it opens the main screen through the
 * activity's account manager; on failure it logs the error and shows it on the view.
 */
package unnamed;

import com.ixrinix.android.blogs.ui.SelectBlogActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Once the chosen blog is stored, opens its main screen; a failure is shown on the list. */
public class SelectBlogSubscriber implements Observer<SelectBlogInteractor.Result> {
    public final SelectBlogPresenterImpl presenter;

    public SelectBlogSubscriber(SelectBlogPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the Disposable lets the presenter's unsubscribe clear cancel a selection still in
        // progress.
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(SelectBlogInteractor.Result result) {
        // Both casts require the view to be a SelectBlogActivity and its accountManager an
        // AccountManagerImpl; otherwise a ClassCastException is thrown.
        SelectBlogActivity screen = (SelectBlogActivity) presenter.view;
        ((AccountManagerImpl) screen.accountManager).openMainScreen(screen);
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
        // The error is logged first and then shown on the view.
        presenter.view.showError();
    }

    @Override
    public void onComplete() {
    }
}
