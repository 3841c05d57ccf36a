/*
 * Drives the search screen's states from one search: loading on subscribe, then the result list
 * with either the empty or the content state, or the empty state after a logged error.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Shows a search on the search screen: loading, then the posts found, or the empty state. */
public class SearchResultCallback implements Observer<SearchUseCase.Result> {
    public final SearchPresenter presenter;

    public SearchResultCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.view.showLoading();
    }

    @Override
    public void onNext(SearchUseCase.Result result) {
        // The list is handed over even when empty, so an earlier result is replaced before the
        // state is chosen.
        presenter.view.showPosts(result.items);
        if (result.items.isEmpty()) {
            presenter.view.showEmpty();
        } else {
            presenter.view.showContent();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
        // A failed search shows the same empty state as no results, after logging.
        presenter.view.showEmpty();
    }

    @Override
    public void onComplete() {
    }
}
