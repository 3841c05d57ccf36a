/*
 * Loads a blog's comments through commentsUseCase and a single parent comment through
 * commentUseCase, and exposes them as LiveData. The status filters are fixed in the constructor
 * from the user's role. Both queries subscribe on subscribeScheduler and deliver on
 * observeScheduler. Each subscription is added to getDisposables. blogId and query are read when a
 * load starts, so the setters must be called before loadItems or getParentComment.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class CommentsViewModel extends CachedListViewModel<CommentView> {

    /**
     * Always holds "live"; an ADMIN role adds three more statuses. The same list instance is
     * passed into every Params.
     */
    public final List<String> statusFilters = new ArrayList<>();
    public String query;
    public MutableLiveData<CommentView> comments;
    public String blogId;
    public final CommentUseCase commentUseCase;
    public final CommentsUseCase commentsUseCase;
    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;

    public CommentsViewModel(Scheduler subscribeScheduler, Scheduler observeScheduler, AppSettings settings, CommentsUseCase commentsUseCase, CommentUseCase commentUseCase) {

        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.settings = settings;
        this.commentsUseCase = commentsUseCase;
        this.commentUseCase = commentUseCase;

        this.statusFilters.add("live");

        // The role is read only here, so a role change after construction does not change the
        // filters.
        if ("ADMIN".equals(this.settings.getRole())) {
            this.statusFilters.add("emptied");
            this.statusFilters.add("pending");
            this.statusFilters.add("spam");
        }
    }


    public void setParentCommentId(String blogId) {
        this.blogId = blogId;
    }

    public void setPostId(String query) {
        this.query = query;
    }

    @Override
    public void resetItems() {
    }

    @Override
    public void refresh() {
        // Clearing the cursor makes the next onSubscribe show the loading indicator again, as it
        // does for a first load.
        cursor = null;
        Logging.logger.log("%s -> Refreshing Data", getTag());
        loadItems();
    }

    @Override
    public void loadItems() {

        // The blog id comes from settings, while the field named blogId is passed as a separate
        // argument after query.
        CommentsUseCase.Params event = new CommentsUseCase.Params(settings.getBlogId(), query, blogId, statusFilters, null, true);

        commentsUseCase.execute(event).subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposables().add(disposable);

                // Loading is signalled only when no cursor is set, so a load that continues from a
                // cursor does not show the indicator.
                if (cursor == null) {
                    loading.postValue(true);
                }
            }

            @Override
            public void onNext(Object value) {
                CommentsUseCase.Result response = (CommentsUseCase.Result) value;
                // postValue is used so these updates are safe whichever thread observeScheduler
                // delivers on.
                loading.postValue(false);
                // Each result replaces the whole item list instead of appending to it.
                items.postValue((response.data));
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and clear loading, and items keep their previous value.
                Logging.logger.log(e);
                loading.postValue(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public String getTag() {
        return "CommentsViewModel";
    }

    /**
     * Queries at most once per view model. A null or empty blogId leaves the LiveData empty, and
     * later setParentCommentId calls do not trigger a load.
     */
    public MutableLiveData<CommentView> getParentComment() {

        // only query once
        if (comments == null) {
            comments = new MutableLiveData<>();
            // Both null and "" skip the query, leaving comments without a value.
            if (blogId != null && !blogId.equals("")) {
                commentUseCase.execute(new CommentUseCase.Params(blogId)).subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                    }

                    @Override
                    public void onNext(Object value) {
                        CommentUseCase.Result response = (CommentUseCase.Result) value;
                        comments.postValue(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logging.logger.log(e);
                        // A failed parent-comment load also clears the shared loading flag.
                        loading.postValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

        return comments;
    }
}
