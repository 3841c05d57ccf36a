/*
 * Downloads the current blog's draft and live pages as a background job, one batch at a time. The
 * constructor takes the repository, DAO, database and settings from the application's component
 * and builds one PageFetchUseCase from them. doWork then reuses that use case, passing each
 * result's cursor into the next request. WorkManager runs doWork off the main thread, so it waits
 * on each fetch directly.
 */
package com.ixrinix.android.pages.tasks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.PageNotifier;
import unnamed.IxriNixApplication;
import unnamed.AppComponentImpl;
import unnamed.PageFetchUseCase;
import unnamed.PageDao;
import unnamed.PageRepository;

public class GetBlogPagesWorker extends Worker {
    public PageFetchUseCase pageFetcher;
    public AppSettings blogSession;

    public GetBlogPagesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        // The application context must be a IxriNixApplication, or this cast throws
        // ClassCastException.
        IxriNixApplication app = (IxriNixApplication) context.getApplicationContext();

        PageRepository repository = ((AppComponentImpl) app.getAppComponent()).pageRepository();
        PageDao pageDao = ((AppComponentImpl) app.getAppComponent()).database().pageDao();


        blogSession = ((AppComponentImpl) app.getAppComponent()).appSettings();

        // The notifier gets the worker's context and the same settings object that doWork reloads.
        pageFetcher = new PageFetchUseCase(repository, pageDao, ((AppComponentImpl) app.getAppComponent()).database(), new PageNotifier(context, blogSession), blogSession);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Rereads the settings so the blog id is the one current when the job runs, not when the
        // worker was built.
        blogSession.reload();
        List<String> filters = new ArrayList<>();
        filters.add("DRAFT");
        filters.add("LIVE");

        // Null on the first request starts from the beginning; each later request passes the
        // cursor from the previous result.
        String newCursor = null;

        // Keep fetching until there is no further page cursor
        do {
            // blockingFirst waits only for the first emitted result; for example, cursors "a",
            // "b", then null make three requests.
            newCursor = ((PageFetchUseCase.PageFetchResult) pageFetcher.execute(new PageFetchUseCase.PageFetchRequest(blogSession.getBlogId(), filters, newCursor, true))
                    .blockingFirst()).nextCursor;
        } while (newCursor != null);

        // Reports success once the cursor loop ends.
        return Result.success();
    }
}
