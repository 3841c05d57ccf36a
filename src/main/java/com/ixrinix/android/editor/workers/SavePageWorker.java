/*
 * Uploads one locally edited page to the server, creating it when it has no remote id yet and
 * updating it otherwise. doWork loads the page by PageId, swaps in the uploaded photo URLs
 * recorded for that page, turns the editor's more-separator into the server's more marker, and
 * unescapes title and content into a v3 Page body. A draft or scheduled status makes the insert a
 * draft, or the update unpublished. On success the sync-pending flag is cleared, the page's photo
 * records are deleted, the notification is completed and page_updated is broadcast; any failure
 * completes the notification as failed and returns failure.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.base.data.models.Page;

import java.util.List;

import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.PageDao;
import unnamed.ChildWorkerFactory;
import unnamed.Logging;
import unnamed.NotificationCenter;
import unnamed.NotificationCenterImpl;
import unnamed.PageDaoImpl;
import unnamed.PageRepository;
import unnamed.UploadedPhotoAccess;
import unnamed.StringResources;
import unnamed.UploadedPhotoDao;

public class SavePageWorker extends BaseBloggerWorker {
    public final PageDao pageStore;
    public final PageRepository pageService;
    /**
     * Must be a NotificationCenterImpl at run time, because doWork casts it to complete the
     * notification.
     */
    public final NotificationCenter notifier;
    /**
     * Holds photo URLs tied to an object id; doWork reads them before the upload and deletes them
     * only after it succeeds, so a failed save keeps them for the next attempt.
     */
    public final UploadedPhotoAccess photoStore;
    public final String savingMessage;
    public final String failedMessage;
    public final String successMessage;

    public SavePageWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams,
                          PageDao pageStore,
                          PageRepository pageService,
                          NotificationCenter notifier,
                          UploadedPhotoAccess photoStore) {
        super(context, workerParams);
        this.pageStore = pageStore;
        this.pageService = pageService;
        this.notifier = notifier;
        this.photoStore = photoStore;
        savingMessage = context.getString(StringResources.pages_action_saving_page);
        failedMessage = context.getString(StringResources.common_action_failed);
        successMessage = context.getString(StringResources.common_action_success);
    }

    @NonNull
    @Override
    public Result doWork() {
        int notificationId = getInputData().getInt("NotificationId", -1);
        long pageId = getInputData().getLong("PageId", 0);
        Page page = pageStore.findById(pageId);

        List<String> urls = photoStore.getUrlsByObjectId(pageId);

        // AppUtils.replaceImageSources receives the stored content and the URL list for this page
        // id; its result, not page.getContent(), is what gets sent.
        String content = AppUtils.replaceImageSources(page.getContent(), urls);

        // Any status other than DRAFT or SCHEDULED, including null, counts as not draft.
        boolean isDraft = "DRAFT".equals(page.getStatus());
        isDraft = isDraft || "SCHEDULED".equals(page.getStatus());

        // A null or empty remote id marks a page never created on the server.
        boolean isNewPage = (page.getPageId() == null || page.getPageId().equals(""));
        // Replaces only the exact markup <hr class="more">; other spellings of the tag pass
        // through.
        content = content.replace("<hr class=\"more\">", "<!--more-->");
        Response response;
        com.ixrinix.android.blogger.v3.models.Page p = new com.ixrinix.android.blogger.v3.models.Page();
        p.setTitle(unescape(page.getTitle()));
        p.setContent(unescape(content));

        if (isNewPage) {
            try {
                // isDraft is the third argument here, so a scheduled page is created as a draft.
                response = pageService.insertPage(page.getBlogId(), isDraft, p).execute();
                if (!response.isSuccessful()) {
                    Exception e = new Exception(response.errorBody().string());
                    Logging.logger.error(e);
                    throw e;
                }
                // The page keeps its new server id, so the next save updates it.
                page.setPageId(((com.ixrinix.android.blogger.v3.models.Page) response.body()).getId());
                pageStore.insert(page);
            } catch (Exception e) {
                Logging.logger.error(e);
                // Mark the notification as failed
                ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, page.getTitle()), failedMessage);
                return Result.failure();
            }
        } else {
            p.setId(page.getPageId());
            try {
                // The two flags are opposites: status LIVE passes true, false and status DRAFT
                // passes false, true.
                response = pageService.updatePage(page.getBlogId(), page.getPageId(), !isDraft, isDraft, p).execute();
                if (!response.isSuccessful()) {
                    Exception e = new Exception(response.errorBody().string());
                    Logging.logger.error(e);
                    throw e;
                }
            } catch (Exception e) {
                Logging.logger.error(e);
                // Mark the notification as failed
                ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, page.getTitle()), failedMessage);
                return Result.failure();
            }
        }
        // Runs after either branch succeeds; both failure paths return before this.
        pageStore.updateSyncPending(pageId, false);
        photoStore.deleteByObjectId(pageId);

        // Set the notification to done
        ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, page.getTitle()), successMessage);

        // Notify listeners that the page was updated
        Intent update = new Intent("com.ixrinix.android.push.page_updated");
        update.putExtra("com.ixrinix.android.push.post_created_blogid", page.getBlogId());
        // Unlike the page publish and revert workers, this sends the local pageId as the page
        // extra, not the remote id.
        update.putExtra("com.ixrinix.android.push.post_created_pageid", pageId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class SavePageWorkerFactory implements ChildWorkerFactory {
        public final PageDao pageStore;
        public final PageRepository pageService;
        public final NotificationCenter notifier;
        public final UploadedPhotoAccess photoStore;

        public SavePageWorkerFactory(PageDao pageStore,
                                        PageRepository pageService,
                                        NotificationCenter notifier,
                                        UploadedPhotoAccess photoStore
        ) {
            this.pageStore = pageStore;
            this.pageService = pageService;
            this.notifier = notifier;
            this.photoStore = photoStore;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new SavePageWorker(context,
                    params,
                    pageStore,
                    pageService,
                    notifier,
                    photoStore);
        }
    }
}
