package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the signed-in user's profile to the account screen; a failure is only logged. */
public class ProfileSubscriber implements Observer<GetUserInfo.Result> {
    public final AccountPresenter presenter;

    public ProfileSubscriber(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(GetUserInfo.Result result) {
        presenter.view.showProfile(result.name, result.email, result.avatarUrl);
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
