package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler that background work (network, database) runs on. */
public class SchedulerModule {
    public Scheduler provideIoScheduler() {
        return Schedulers.io();
    }
}
