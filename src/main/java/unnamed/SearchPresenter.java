package unnamed;

import io.reactivex.Scheduler;

/** The search screen's presenter: what a search and a delete run with, and the view its results go to. */
public class SearchPresenter {
    public final PostListView view;
    public final AppSettings appSettings;
    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;
    public final SearchUseCase searchUseCase;
    public final DeletePostUseCase deletePostUseCase;

    public SearchPresenter(PostListView view, AppSettings appSettings, Scheduler subscribeScheduler,
                           Scheduler observeScheduler, SearchUseCase searchUseCase,
                           DeletePostUseCase deletePostUseCase) {
        this.view = view;
        this.appSettings = appSettings;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.searchUseCase = searchUseCase;
        this.deletePostUseCase = deletePostUseCase;
    }
}
