/*
 * Fetches one page of a blog's pages through the Retrofit service, writes them to the local pages
 * table inside one database transaction, and answers with every row stored for that blog plus the
 * next cursor. The network call runs synchronously inside the callable. toLocal turns each server
 * page into a local row, deriving its excerpt, picture and edit and delete rights from the content
 * and the app settings.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.blogger.v3.models.PageList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import retrofit2.Response;

/**
 * Loads one page of a blog's pages from the server and keeps them in the local pages table: the
 * first page replaces the blog's pages, except those with local changes still to send.
 */
public class PageFetchUseCase extends UseCase<PageFetchUseCase.PageFetchRequest, PageFetchUseCase.PageFetchResult> {
    public final PageRepository pageService;
    public final PageDao pageDao;
    public final IxriNixDatabase database;
    public final PageNotifier notifier;
    public final AppSettings settings;

    public PageFetchUseCase(PageRepository pageService, PageDao pageDao, IxriNixDatabase database,
                            PageNotifier notifier, AppSettings settings) {
        this.pageService = pageService;
        this.pageDao = pageDao;
        this.database = database;
        this.notifier = notifier;
        this.settings = settings;
    }

    @Override
    public Observable<PageFetchResult> buildUseCase(PageFetchRequest request) {
        return UseCase.fromCallable(() -> {
            // execute blocks until the server answers; a network failure throws out of the
            // callable before anything is written locally.
            Response<PageList> response = pageService.listPages(request.blogId, request.statuses, request.cursor,
                    request.fetchBodies).execute();
            // A non-2xx answer becomes an IOException carrying the error body text, and the local
            // table is left untouched.
            if (!response.isSuccessful()) {
                throw new IOException(response.errorBody().string());
            }
            // An answer with no items list counts as an empty page, so a first-page fetch of a
            // blog with no pages still clears the blog's rows below.
            List<com.ixrinix.android.blogger.v3.models.Page> fetched = response.body().getItems() != null
                    ? response.body().getItems() : new ArrayList<>();
            // The delete and the inserts share one transaction, so a failure part way rolls back
            // the delete as well and the old rows stay.
            database.runInTransaction(() -> {
                // Only the first page (null cursor) clears the blog's rows; later pages add to
                // what earlier pages stored.
                if (request.cursor == null) {
                    pageDao.deleteByBlogId(request.blogId);
                }
                for (com.ixrinix.android.blogger.v3.models.Page page : fetched) {
                    // A server page whose id matches a row with an unsent local change is skipped,
                    // so the local edit stays the only row for that page.
                    if (!pageDao.hasPendingSync(page.getId())) {
                        pageDao.insert(toLocal(page, request.blogId));
                    }
                }
            });
            // Read after the transaction, so pages holds every stored row of the blog in the DAO's
            // order, not just this page's items.
            return new PageFetchResult(pageDao.findByBlogId(request.blogId), response.body().getNextPageToken());
        });
    }

    /**
     * Fields the server leaves null become empty strings; published and updated are copied as they
     * are, null included.
     */
    public Page toLocal(com.ixrinix.android.blogger.v3.models.Page page, String blogId) {
        Page local = new Page();
        local.setPageId(page.getId());
        local.setBlogId(blogId);
        local.setTitle(page.getTitle() != null ? page.getTitle() : "");
        local.setContent(page.getContent() != null ? page.getContent() : "");
        local.setStatus(page.getStatus() != null ? page.getStatus() : "");
        local.setPageURL(page.getUrl() != null ? page.getUrl() : "");
        local.setPublished(page.getPublished());
        local.setUpdated(page.getUpdated());
        // The excerpt is the content's plain text: 400 characters of text give the first 185 plus
        // "...", a 50-character text gives all 50 plus "...", and empty text leaves excerpt and
        // showExcerpt unset.
        String text = Jsoup.parse(local.getContent()).text();
        if (!text.isEmpty()) {
            local.setExcerpt(text.substring(0, Math.min(text.length(), 185)) + "...");
            local.setShowExcerpt(true);
        }
        // Only the first img element counts and its src becomes the row picture; content without
        // an img leaves showImage unset.
        Element image = Jsoup.parse(local.getContent()).select("img").first();
        if (image != null) {
            local.setImageURL(image.attr("src"));
            local.setShowImage(true);
        }
        // Admins may change every page; other members their own.
        boolean own = page.getAuthor() != null && settings.getUserId().equals(page.getAuthor().getId());
        // The role must equal the exact string ADMIN; a page with no author data gives own false,
        // so a non-admin can neither edit nor delete it.
        local.setAllowEdit("ADMIN".equals(settings.getRole()) || own);
        local.setAllowDelete("ADMIN".equals(settings.getRole()) || own);
        return local;
    }

    /** One page of pages: of this blog, in these states, from this cursor (null: the first). */
    public static final class PageFetchRequest implements UseCase.UseCaseParams {
        public final String blogId;
        /**
         * Retrofit sends each entry as its own status query parameter.
         */
        public final List<String> statuses;
        public final String cursor;
        /**
         * Sent as the fetchBodies flag; when the server returns no content, toLocal stores an
         * empty string and so sets no excerpt or picture.
         */
        public final boolean fetchBodies;

        public PageFetchRequest(String blogId, List<String> statuses, String cursor, boolean fetchBodies) {
            this.blogId = blogId;
            this.statuses = statuses;
            this.cursor = cursor;
            this.fetchBodies = fetchBodies;
        }
    }

    /** The blog's pages as stored so far (this page and those before it); nextCursor is null after the last page. */
    public static final class PageFetchResult implements UseCase.UseCaseResult {
        public final List<Page> pages;
        public final String nextCursor;

        public PageFetchResult(List<Page> pages, String nextCursor) {
            this.pages = pages;
            this.nextCursor = nextCursor;
        }

        public String getNextCursor() {
            return nextCursor;
        }
    }
}
