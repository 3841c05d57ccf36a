package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

/** Lists the signed-in user's blogs from the server, and selects the one tapped. */
public class SelectBlogPresenterImpl implements BaseListActivity.Presenter {
    public final SelectBlogView view;
    public final BlogsUseCase fetchBlogsInteractor;
    public final SelectBlogInteractor selectBlogInteractor;
    public final Scheduler backgroundScheduler;
    public final Scheduler uiScheduler;
    /** The loads and the selection under way; dropped when the screen leaves the front. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SelectBlogPresenterImpl(SelectBlogView view, BlogsUseCase fetchBlogsInteractor,
                                   SelectBlogInteractor selectBlogInteractor, Scheduler backgroundScheduler,
                                   Scheduler uiScheduler) {
        this.view = view;
        this.fetchBlogsInteractor = fetchBlogsInteractor;
        this.selectBlogInteractor = selectBlogInteractor;
        this.backgroundScheduler = backgroundScheduler;
        this.uiScheduler = uiScheduler;
    }

    @Override
    public void subscribe() {
        loadBlogs();
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    /** Loads the list with the loading layout showing. */
    public void loadBlogs() {
        view.showLoading();
        refresh();
    }

    /** Loads the list again from the server (with the user's role on each blog). */
    public void refresh() {
        disposables.add(fetchBlogsInteractor.execute(new BlogsUseCase.Params("self", true))
                .subscribeOn(backgroundScheduler)
                .observeOn(uiScheduler)
                .subscribe(result -> {
                    view.hideLoading();
                    view.showBlogs(result.blogs);
                }, error -> {
                    Logging.logger.logException(error);
                    view.showError();
                }));
    }
}
