package unnamed;

import android.app.Application;

import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The application's component, wired by hand: one getter per binding. The app-wide objects are
 * made once, on first use.
 */
public final class AppComponentImpl implements AppComponent {
    public final Application application;
    public final SchedulerModule schedulerModule;
    public final ThreadModule threadModule;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<NotificationCenter> notificationCenterProvider;

    public AppComponentImpl(Application application, AnalyticsModule analyticsModule, ReceiverModule receiverModule,
                            SchedulerModule schedulerModule, ThreadModule threadModule) {
        this.application = application;
        this.schedulerModule = schedulerModule;
        this.threadModule = threadModule;
        this.accountManagerProvider = DoubleCheck.provider(AccountManagerImpl::new);
        this.analyticsTrackerProvider = DoubleCheck.provider(() -> analyticsModule.provideAnalyticsTracker(application));
        this.notificationCenterProvider = DoubleCheck.provider(() -> new NotificationCenterImpl(application));
    }

    /** The navigator; the application registers the screens' activities in it. */
    public AccountManager accountManager() {
        return accountManagerProvider.get();
    }

    public AnalyticsTracker analyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    public NotificationCenter notificationCenter() {
        return notificationCenterProvider.get();
    }

    /** Where background work runs. */
    public Scheduler ioScheduler() {
        return schedulerModule.provideIoScheduler();
    }

    /** Where results reach the screens. */
    public Scheduler uiScheduler() {
        return threadModule.provideMainScheduler();
    }
}
