package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Takes the blog's labels to the editor, then loads the edited item into it (PublishPresenter.observeEditorState). */
public class LoadItemObserver implements Observer<String[]> {
    public final PublishPresenter presenter;

    public LoadItemObserver(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.subscription = disposable;
    }

    @Override
    public void onNext(String[] labels) {
        presenter.view.setLabels(labels);
        // The item is read from the database, so off the main thread.
        presenter.subscription = presenter.observeEditorState()
                .subscribeOn(presenter.ioScheduler)
                .subscribe(item -> { }, error -> Logging.logger.logException(error));
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
