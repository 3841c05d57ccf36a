/*
 * Drives a paged, filterable list of blog posts for a cached list screen. loadItems fetches one
 * page for the blog and the current status filters, subscribing on one scheduler and observing on
 * the other, then posts the items and a loading flag. The inherited cursor tracks paging, and null
 * means the first page. refresh clears the cursor and reloads, and resetItems loads the next page
 * only when a cursor exists and nothing is loading. A successful delete reloads from the first
 * page, and every subscription joins the base class's disposables.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Post;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;

public class PostsViewModel extends CachedListViewModel<Post> {


    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;


    public final String userRole;


    public final FetchPostsUseCase loadPostsUseCase;
    public final DeletePostUseCase deletePostUseCase;
    /** The page load last started. */
    public Disposable pageLoad;

    /**
     * Holds only "live". The constructor appends it to the filters after any states that depend on
     * the role.
     */
    public final List<String> liveStatuses = new ArrayList<>();
    /**
     * The filters sent with each load, always lowercase. For example, a reader starts with
     * ["live"] and any other role starts with ["draft", "scheduled", "live"].
     */
    public final List<String> statusFilters = new ArrayList<>();
    /** The states the role sees, which the filter "all" shows. */
    public final List<String> allStatuses = new ArrayList<>();


    public PostsViewModel(final Scheduler subscribeScheduler,
                          final Scheduler observeScheduler,
                          final AppSettings appSettings,
                          final FetchPostsUseCase loadPostsUseCase,
                          final DeletePostUseCase deletePostUseCase) {

        super();
        super.settings = appSettings;

        this.userRole = appSettings.getRole();
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.loadPostsUseCase = loadPostsUseCase;
        this.deletePostUseCase = deletePostUseCase;

        super.listType = "Posts";
        liveStatuses.add("live");

        // Any role other than "READER", including a null role, also sees drafts and scheduled
        // posts.
        if (!"READER".equals(this.userRole)) {
            statusFilters.add("draft");
            statusFilters.add("scheduled");
        }

        statusFilters.addAll(liveStatuses);
        // The full list is copied once here, so later filter changes never alter what "all"
        // restores.
        allStatuses.addAll(statusFilters);
    }

    /**
     * Shows only the posts of one state ("LIVE", "DRAFT" or "SCHEDULED"), or of all the states the
     * role sees ("all"), from the first page.
     */
    public void setStatusFilter(String state) {
        statusFilters.clear();
        if ("all".equals(state)) {
            statusFilters.addAll(allStatuses);
        } else {
            // Lowercasing with the root locale gives the same result on every device locale; for
            // example, "DRAFT" becomes "draft".
            statusFilters.add(state.toLowerCase(Locale.ROOT));
        }
        // refresh clears the cursor, so the new filter replaces the list starting from the first
        // page.
        refresh();
    }


    public void deletePost(final Post post) {

        Logging.logger.log("%s -> Deleting Post", getViewModelName());

        // The delete runs on the subscribe scheduler, and its callbacks run on the observe
        // scheduler.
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
                        // Each result reloads the list from the first page instead of removing the
                        // post locally.
                        refresh();
                    }


                    @Override
                    public void onError(final Throwable error) {
                        Logging.logger.log(error);
                        // A failure only logs and clears the loading flag, and the shown list
                        // stays as it was.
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

        // Clearing the cursor first makes the coming load show the loading flag and replace the
        // list instead of appending to it.
        super.cursor = null;
        Logging.logger.log("%s -> Refreshing Data", getViewModelName());
        loadItems();
    }


    @Override
    public void loadItems() {

        // The list shows each post's excerpt and picture, which come from its body.
        loadPostsUseCase.execute(
                new FetchPostsUseCase.Request(settings.getBlogId(), statusFilters, super.cursor, true))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Observer<FetchPostsUseCase.Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept with the others as well as in pageLoad.
                        getDisposables().add(d);
                        // A load still in flight is older than this one; its answer must not overwrite this one's.
                        if (pageLoad != null) {
                            pageLoad.dispose();
                        }
                        pageLoad = d;
                        // Only a first-page load raises the loading flag, and a next-page load
                        // runs without it.
                        if (cursor == null) {
                            loading.postValue(true);
                        }
                    }

                    @Override
                    public void onNext(FetchPostsUseCase.Response result) {
                        loading.postValue(false);
                        // The first page replaces the list; a later page adds its posts that are
                        // not shown yet. The next cursor comes from each result.
                        List<Post> shown = new ArrayList<>();
                        Set<Long> ids = new HashSet<>();
                        if (cursor != null && items.getValue() != null) {
                            shown.addAll(items.getValue());
                        }
                        for (Post post : shown) {
                            ids.add(post.getId());
                        }
                        // ids.add returns false for an id already present, so a repeated post
                        // keeps its first position. For example, with shown ids {1, 2} and a
                        // result of [2, 3], the list becomes [1, 2, 3].
                        for (Post post : result.items) {
                            if (ids.add(post.getId())) {
                                shown.add(post);
                            }
                        }
                        // A null or empty next token ends paging, because resetItems then does
                        // nothing.
                        cursor = result.nextPageToken;
                        items.postValue(shown);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logging.logger.log(e);
                        // The cursor is left unchanged, so a later resetItems requests the same
                        // page again.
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
        // The loading value is unboxed here, so it must already hold a value. A next page is
        // requested only for a non-empty cursor while no first-page load is showing.
        if (cursor != null && !cursor.isEmpty() && !loading.getValue()) {
            Logging.logger.log("%s - Loading more items", getViewModelName());
            loadItems();
        }
    }


    /**
     * Used as the prefix of every log line written by this view model.
     */
    public String getViewModelName() {
        return "PostsViewModel";
    }
}
