/*
 * Reverts one stored page on the server as a background job and reports the outcome through a
 * notification. The constructor resolves the saving, failed and success strings once; doWork loads
 * the page by PageId, calls revertPage synchronously, and then completes the notification
 * identified by the NotificationId input with either the failed or the success text. Only on
 * success does it clear the sync-pending flag and broadcast page_updated with the blog and page
 * ids. The nested factory carries the repository, the DAO and the notification center into each
 * new worker.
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
import unnamed.NotificationCenter;
import unnamed.NotificationCenterImpl;
import unnamed.PageDaoImpl;
import unnamed.PageRepository;
import unnamed.StringResources;

public class RevertPageWorker extends BaseBloggerWorker {
    public final PageRepository pageService;
    public final PageDao pageStore;
    /**
     * Must be a NotificationCenterImpl at run time: doWork casts it to call completeNotification,
     * and any other implementation would throw ClassCastException.
     */
    public final NotificationCenter notifier;
    /**
     * Resolved in the constructor from string resources; savingMessage is a format string that
     * takes the page title.
     */
    public final String savingMessage;
    public final String failedMessage;
    public final String successMessage;

    public RevertPageWorker(@NonNull Context context,
                            @NonNull WorkerParameters workerParams,
                            PageRepository pageService,
                            PageDao pageStore,
                            NotificationCenter notifier) {
        super(context, workerParams);
        this.pageService = pageService;
        this.pageStore = pageStore;
        this.notifier = notifier;
        savingMessage = context.getString(StringResources.pages_action_saving_page);
        failedMessage = context.getString(StringResources.common_action_failed);
        successMessage = context.getString(StringResources.common_action_success);
    }

    @NonNull
    @Override
    public Result doWork() {
        // -1 when the caller supplied no NotificationId; the value is passed to
        // completeNotification unchanged.
        int notificationId = getInputData().getInt("NotificationId", -1);
        long pageId = getInputData().getLong("PageId", 0);
        Page page = pageStore.findById(pageId);

        Response response;
        try {
            response = pageService.revertPage(page.getBlogId(), page.getPageId()).execute();
            if (!response.isSuccessful()) {
                Exception e = new Exception(response.errorBody().string());
                Logging.logger.error(e);
                throw e;
            }
        } catch (Exception e) {
            // The failure path completes the same notification as the success path, so the user
            // sees an end state either way, with the page title formatted into savingMessage.
            Logging.logger.error(e);
            // Mark the notification as failed
            ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, page.getTitle()), failedMessage);
            return Result.failure();
        }

        // The flag stays set on every failure return above, so only a successful revert clears it.
        pageStore.updateSyncPending(pageId, false);

        // Set the notification to done
        ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, page.getTitle()), successMessage);

        // Notify listeners that the page was updated
        Intent update = new Intent("com.ixrinix.android.push.page_updated");
        update.putExtra("com.ixrinix.android.push.post_created_blogid", page.getBlogId());
        update.putExtra("com.ixrinix.android.push.post_created_pageid", page.getPageId());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class RevertPageWorkerFactory implements ChildWorkerFactory {
        public final PageDao pageStore;
        public final PageRepository pageService;
        public final NotificationCenter notifier;

        public RevertPageWorkerFactory(PageDao pageStore,
                                        PageRepository pageService,
                                        NotificationCenter notifier
        ) {
            this.pageStore = pageStore;
            this.pageService = pageService;
            this.notifier = notifier;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new RevertPageWorker(context,
                    params,
                    pageService,
                    pageStore,
                    notifier);
        }
    }
}
