package unnamed;

import com.ixrinix.android.base.data.models.Post;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Scheduler;

/**
 * Paged post list. A null cursor means the next load starts from the first page.
 */
public class PostsViewModel extends CachedListViewModel<Post> {


    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;


    public final String userRole;


    public final LoadPostsUseCase loadPostsUseCase;
    public final DeletePostUseCase deletePostUseCase;

    public final List<String> liveStatuses = new ArrayList<>();
    public final List<String> statusFilters = new ArrayList<>();


    public PostsViewModel(final Scheduler subscribeScheduler,
                          final Scheduler observeScheduler,
                          final AppSettings appSettings,
                          final LoadPostsUseCase loadPostsUseCase,
                          final DeletePostUseCase deletePostUseCase) {

        super();
        super.settings = appSettings;

        this.userRole = appSettings.getUserRole();
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.loadPostsUseCase = loadPostsUseCase;
        this.deletePostUseCase = deletePostUseCase;

        super.listType = "Posts";
        liveStatuses.add("live");

        // Readers see only live posts. Other roles also see drafts and scheduled posts. The
        // filters are fixed at construction.
        if (!"READER".equals(this.userRole)) {
            statusFilters.add("draft");
            statusFilters.add("scheduled");
        }

        // Live statuses go last, so non-readers get the order draft, scheduled, live.
        statusFilters.addAll(liveStatuses);
    }


    public void deletePost(final Post post) {

        Logging.debug.log("%s -> Deleting Post", getViewModelName());

        deletePostUseCase.execute(
                new DeletePostUseCase.Params(post.getId()))
                .subscribeOn(this.subscribeScheduler)
                .observeOn(this.observeScheduler)
                .subscribe(new Observer<DeletePostUseCase.Result>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }


                    @Override
                    public void onNext(final DeletePostUseCase.Result result) {
                        // A successful delete reloads the list from the first page.
                        refresh();
                    }


                    @Override
                    public void onError(final Throwable error) {
                        Logging.debug.log(error);
                        // On failure the loading flag is cleared and the list is left as it was.
                        loading.postValue(false);
                    }


                    @Override
                    public void onComplete() {
                        loading.postValue(false);
                    }
                });
    }


    @Override
    public void refresh() {

        super.cursor = null;
        Logging.debug.log("%s -> Refreshing Data", getViewModelName());
        loadItems();
    }


    @Override
    public void loadItems() {

        loadPostsUseCase.execute(
                new LoadPostsUseCase.Params(settings.getUserId(), statusFilters, super.cursor, false))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Observer<LoadPostsUseCase.Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        // The loading flag is raised only for a first-page load, not for later
                        // pages.
                        if (cursor == null) {
                            loading.postValue(true);
                        }
                    }

                    @Override
                    public void onNext(LoadPostsUseCase.Result result) {
                        loading.postValue(false);
                        // The next cursor comes from each result. The posted items replace the
                        // current value.
                        cursor = result.cursor();
                        items.postValue(result.items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.postValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void resetItems() {

        final String cursor = this.cursor;
        if (cursor != null && !cursor.isEmpty() && !loading.getValue()) {
            Logging.debug.log("%s - Loading more items", getViewModelName());
            loadItems();
        }
    }


    public String getViewModelName() {
        return "PostsViewModel";
    }
}
