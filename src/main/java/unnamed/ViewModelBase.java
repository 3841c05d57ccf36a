package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the list view models: the loading flag the screen shows as its spinner, and the
 * subscriptions that end with the view model.
 */
public abstract class ViewModelBase extends ViewModel {
    /** True while a first page is loading; false otherwise (never null). */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /** Loads the list again from its first page. */
    public abstract void refresh();

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
