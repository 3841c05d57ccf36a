/*
 * Publishes one stored page through the page repository as a background job. doWork looks the page
 * up by the PageId input, runs the publish call synchronously, and on success clears the page's
 * sync-pending flag and broadcasts a page_updated intent carrying the blog and page ids. Any
 * exception or unsuccessful response is logged and becomes Result.failure, leaving the flag set.
 * The nested factory holds the two dependencies so each worker can be built with them from
 * WorkManager parameters.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.base.data.models.Page;

import retrofit2.Response;

import unnamed.PageDao;
import unnamed.ChildWorkerFactory;
import unnamed.Logging;
import unnamed.PageDaoImpl;
import unnamed.PageRepository;

public class PublishPageWorker extends BaseBloggerWorker {
    public final PageDao pageStore;
    public final PageRepository pageService;

    public PublishPageWorker(@NonNull Context context,
                             @NonNull WorkerParameters workerParams,
                             PageDao pageStore,
                             PageRepository pageService) {
        super(context, workerParams);
        this.pageStore = pageStore;
        this.pageService = pageService;
    }

    @NonNull
    @Override
    public Result doWork() {
        getInputData().getInt("NotificationId", -1);
        // A missing PageId falls back to 0, which is passed to findById unchanged.
        long pageId = getInputData().getLong("PageId", 0);
        Page page = pageStore.findById(pageId);

        Response response;
        try {
            // execute() blocks on the worker's background thread; the error body text becomes the
            // exception message, which the catch below logs again before failing.
            response = pageService.publishPage(page.getBlogId(), page.getPageId()).execute();
            if (!response.isSuccessful()) {
                Exception e = new Exception(response.errorBody().string());
                Logging.logger.error(e);
                throw e;
            }
        } catch (Exception e) {
            Logging.logger.error(e);
            return Result.failure();
        }

        // Reached only after a successful response, so the flag is cleared just when the server
        // accepted the publish.
        pageStore.updateSyncPending(pageId, false);

        // Notify listeners that the page was updated
        Intent update = new Intent("com.ixrinix.android.push.page_updated");
        update.putExtra("com.ixrinix.android.push.post_created_blogid", page.getBlogId());
        update.putExtra("com.ixrinix.android.push.post_created_pageid", page.getPageId());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class PublishPageWorkerFactory implements ChildWorkerFactory {
        public final PageDao pageStore;
        public final PageRepository pageService;

        public PublishPageWorkerFactory(PageDao pageStore,
                                        PageRepository pageService) {
            this.pageStore = pageStore;
            this.pageService = pageService;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new PublishPageWorker(context,
                    params,
                    pageStore,
                    pageService);
        }
    }
}
