package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Scheduler;

/**
 * The statistics screen's view model: loads the page views on the work scheduler, hands the
 * result on the result scheduler; a failure is handed on as a result without counts.
 */
public class StatisticsViewModel extends ViewModelBase {
    public final Scheduler workScheduler;
    public final Scheduler resultScheduler;
    public final StatisticsRepository repository;
    public final Logging errorHandler;
    private final MutableLiveData<StatisticsResult> viewCounts = new MutableLiveData<>();

    public StatisticsViewModel(Scheduler workScheduler, Scheduler resultScheduler, StatisticsRepository repository,
                               Logging errorHandler) {
        this.workScheduler = workScheduler;
        this.resultScheduler = resultScheduler;
        this.repository = repository;
        this.errorHandler = errorHandler;
    }

    /** The counts; the first call starts loading them. */
    public LiveData<StatisticsResult> getViewCounts() {
        if (viewCounts.getValue() == null && !loading.getValue()) {
            refresh();
        }
        return viewCounts;
    }

    @Override
    public void refresh() {
        loading.setValue(true);
        getDisposables().add(repository.getViewCounts()
                .subscribeOn(workScheduler)
                .observeOn(resultScheduler)
                .subscribe(counts -> {
                    loading.setValue(false);
                    viewCounts.setValue(new StatisticsResult(true, counts));
                }, error -> {
                    errorHandler.logException(error);
                    loading.setValue(false);
                    viewCounts.setValue(new StatisticsResult(false, null));
                }));
    }
}
