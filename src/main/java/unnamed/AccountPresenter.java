package unnamed;

import io.reactivex.Scheduler;

/**
 * The account screen's presenter: the profile is loaded on subscribeScheduler and handed to the
 * view on observeScheduler.
 */
public class AccountPresenter {
    public final AccountView view;
    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;
    public GetUserInfo profileUseCase;

    public AccountPresenter(AccountView view, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.view = view;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }
}
