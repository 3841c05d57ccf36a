/*
 * Holds the page list for the blog in settings. It loads DRAFT and LIVE pages one cursor page at a
 * time and can delete a single page. refresh clears the cursor and items and loads from the start;
 * resetItems loads the next page only when a non-empty cursor exists and nothing is loading. Each
 * subscription is added to the shared disposables, and starting a load disposes the previous one
 * so that only the newest stays live. The loading flag is cleared on next, error or completion.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Page;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class PagesViewModel extends CachedListViewModel<Page> {

    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;
    public final PageFetchUseCase loadPagesUseCase;
    public final PageDeleteUseCase deletePageUseCase;
    /** The page load last started. */
    public Disposable pageLoad;

    /**
     * Sent with every fetch request; filled once in the constructor.
     */
    public final List<String> statuses = new ArrayList<>();

    public PagesViewModel(Scheduler subscribeScheduler,
                          Scheduler observeScheduler,
                          PageFetchUseCase loadPagesUseCase,
                          PageDeleteUseCase deletePageUseCase,
                          AppSettings appSettings) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.settings = appSettings;
        this.loadPagesUseCase = loadPagesUseCase;
        this.deletePageUseCase = deletePageUseCase;
        listType = "Pages";

        // Add Page Statuses
        statuses.add("DRAFT");
        statuses.add("LIVE");
    }

    public void deletePage(Page page) {


        // Deletion does not edit items. A successful result calls refresh, which reloads from the
        // first page.
        deletePageUseCase.execute(new PageDeleteUseCase.PageDeleteRequest(page.getId()))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Observer<PageDeleteUseCase.PageDeleteResult>() {
                    @Override
                    public void onError(Throwable t) {

                        Logging.logger.logThrowable(t);

                        // On error the list is not reloaded.
                        loading.postValue(false);

                    }

                    @Override
                    public void onNext(PageDeleteUseCase.PageDeleteResult result) {

                        // Refresh The Data
                        refresh();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Observe Disposable
                        getDisposables().add(d);

                        // Show Loading
                        loading.postValue(true);
                    }

                    @Override
                    public void onComplete() {
                        // Hide Loading
                        loading.postValue(false);
                    }
                });

    }

    @Override
    public void refresh() {
        // Reset Cursor
        cursor = null;

        Logging.logger.debug("%s -> Refreshing Data", getTag());

        // Clear Items
        items.postValue(new ArrayList<>());

        // Load The Data
        loadItems();
    }

    @Override
    public void loadItems() {

        // The cursor is read when the request is built: null asks for the first page, and a stored
        // value asks for the following one.
        loadPagesUseCase.execute(new PageFetchUseCase.PageFetchRequest(settings.getBlogId(),
                statuses, cursor, true))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Observer<PageFetchUseCase.PageFetchResult>() {

                    // Each result posts that page's pages as the new items value and stores the
                    // next cursor for the following load.
                    @Override
                    public void onNext(PageFetchUseCase.PageFetchResult resultResponse) {

                        // Hide Progressbar
                        loading.postValue(false);

                        // Store the cursor of the next page
                        cursor = resultResponse.getNextCursor();

                        // Publish the loaded pages
                        items.postValue(resultResponse.pages);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Observe Disposable
                        getDisposables().add(d);
                        // A load still in flight is older than this one; its answer must not overwrite this one's.
                        if (pageLoad != null) {
                            pageLoad.dispose();
                        }
                        pageLoad = d;

                        // Loading is shown only for a first-page load. A load with a cursor leaves
                        // the flag as it is, though onNext and onComplete still clear it.
                        if (cursor == null) {
                            // Show Loading
                            loading.postValue(true);
                        }
                    }

                    // Errors are logged and hide loading. The cursor and items are left as they were.
                    @Override
                    public void onError(Throwable e) {
                        Logging.logger.logThrowable(e);
                        loading.postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        // Hide Loading
                        loading.postValue(false);
                    }
                });
    }

    @Override
    public void resetItems() {

        // Example: a null cursor after refresh, an empty cursor, or a load in progress all return
        // without loading.
        if (cursor == null || cursor.isEmpty() || loading.getValue())
            return;


        Logging.logger.debug("%s -> Loading more items", getTag());

        loadItems();

    }


    /**
     * Used as the tag in this class's debug log lines.
     */
    public String getTag() {
        return "PagesViewModel";
    }
}
