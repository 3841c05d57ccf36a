package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Closes the editor once the page's revert to draft is handed to the workers; shows the error otherwise. */
public class RevertPageObserver implements Observer<SavePageUseCase.SaveResult> {
    public final PublishPresenter presenter;

    public RevertPageObserver(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.subscription = disposable;
    }

    @Override
    public void onNext(SavePageUseCase.SaveResult result) {
        presenter.view.finishEdited();
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
        presenter.view.showPublishError();
    }

    @Override
    public void onComplete() {
    }
}
