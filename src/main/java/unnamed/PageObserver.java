/*
 * Passes the result of scheduling page work to the PublishPresenter's view. Each emitted result
 * calls onSaved, and an error calls onSaveFailed. On subscribe, the Disposable is stored in the
 * presenter so the presenter can cancel the work.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PageObserver implements Observer<PostWorkScheduler.ScheduleResult> {
    public final PublishPresenter owner;

    public PageObserver(PublishPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable error) {
        this.owner.view.onSaveFailed();
    }

    @Override
    public void onNext(PostWorkScheduler.ScheduleResult result) {
        this.owner.view.onSaved();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.owner.subscription = disposable;
    }
}
