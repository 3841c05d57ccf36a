package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler that results reach the screens on: Android's main thread. */
public class ThreadModule {
    public Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
