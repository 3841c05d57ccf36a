package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the user's profile to the main screen; the presenter can dispose of the request. */
public class UserInfoObserver implements Observer<GetUserInfo.Result> {
    public final MainPresenter presenter;

    public UserInfoObserver(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(GetUserInfo.Result result) {
        presenter.view.showUserProfile(result.name, result.email, result.avatarUrl);
    }

    @Override
    public void onError(Throwable e) {
        Logging.logger.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
