/*
 * Makes a new StatisticsViewModel on each get(), pulling the two schedulers, the repository and
 * the logger from their providers at that moment.
 */
package unnamed;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Makes the statistics screen's view model. */
public class StatisticsViewModelProvider implements Provider<StatisticsViewModel> {
    public final Provider<Scheduler> workScheduler;
    public final Provider<Scheduler> resultScheduler;
    public final Provider<StatisticsRepository> repository;
    public final Provider<Logging> errorHandler;

    public StatisticsViewModelProvider(Provider<Scheduler> workScheduler, Provider<Scheduler> resultScheduler,
                                       Provider<StatisticsRepository> repository, Provider<Logging> errorHandler) {
        this.workScheduler = workScheduler;
        this.resultScheduler = resultScheduler;
        this.repository = repository;
        this.errorHandler = errorHandler;
    }

    @Override
    public StatisticsViewModel get() {
        // There is no null check here. The first scheduler becomes the one loading runs on and the
        // second the one results are handed on. Both are Provider<Scheduler>, so swapping them
        // would still compile.
        return new StatisticsViewModel(workScheduler.get(), resultScheduler.get(), repository.get(), errorHandler.get());
    }
}
