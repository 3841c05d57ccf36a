package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the end of a reply (or of a moderation request) to the comments list: done or failed. */
public class ReplyObserver implements Observer<Object> {
    public final ReplyToCommentPresenter presenter;

    public ReplyObserver(ReplyToCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object result) {
        presenter.view.getCallback().onReplySuccess();
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
        presenter.view.getCallback().onReplyFailure();
    }

    @Override
    public void onComplete() {
    }
}
