/*
 * Turns one post back into a draft through the older entry-based service, as a background job.
 * doWork loads the post by PostId, fetches its current entry, replaces the entry's app control
 * with a fresh one marked draft "yes", and sends the whole entry back with updatePost. Either
 * failed request completes the notification from NotificationId with the failed text; after both
 * succeed it clears the sync-pending flag, completes it with the success text and broadcasts
 * post_updated with the local post id. The nested factory supplies the service, DAO and
 * notification center.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.blogger.v2.models.AppControl;
import com.ixrinix.android.blogger.v2.models.PostEntry;

import retrofit2.Response;

import unnamed.BloggerService;
import unnamed.ChildWorkerFactory;
import unnamed.PostDao;
import unnamed.Logging;
import unnamed.NotificationCenter;
import unnamed.NotificationCenterImpl;
import unnamed.PostDaoImpl;
import unnamed.StringResources;

public class RevertPostWorker extends BaseBloggerWorker {
    public final BloggerService entryService;
    public final PostDao postStore;
    /**
     * Cast to NotificationCenterImpl in doWork, so another implementation would make that call
     * throw ClassCastException.
     */
    public final NotificationCenter notifier;
    /**
     * savingMessage formats the post title into the notification text; all three strings are read
     * once per worker.
     */
    public final String savingMessage;
    public final String failedMessage;
    public final String successMessage;

    public RevertPostWorker(@NonNull Context context,
                            @NonNull WorkerParameters workerParams,
                            BloggerService entryService,
                            PostDao postStore,
                            NotificationCenter notifier) {
        super(context, workerParams);
        this.entryService = entryService;
        this.postStore = postStore;
        this.notifier = notifier;
        savingMessage = context.getString(StringResources.posts_action_saving_post);
        failedMessage = context.getString(StringResources.common_action_failed);
        successMessage = context.getString(StringResources.common_action_success);
    }

    @NonNull
    @Override
    public Result doWork() {
        int notificationId = getInputData().getInt("NotificationId", -1);
        long postId = getInputData().getLong("PostId", 0);
        Post post = postStore.getPostById(postId);

        Response response;
        PostEntry entry;
        try {
            // Fetching first means the update sends back every field the server already has,
            // changing only the draft marker.
            response = entryService.getPost(post.getBlogId(), post.getPostId()).execute();
            if (!response.isSuccessful()) {
                Exception e = new Exception(response.errorBody().string());
                Logging.logger.error(e);
                throw e;
            }
            entry = (PostEntry) response.body();
            // A new AppControl discards whatever control settings the fetched entry carried; only
            // draft is set on it.
            entry.setAppControl(new AppControl());
            entry.getAppControl().setDraft("yes");
            // Same remote ids as the fetch; the body is the modified entry.
            response = entryService.updatePost(post.getBlogId(), post.getPostId(), entry).execute();
            if (!response.isSuccessful()) {
                Exception e = new Exception(response.errorBody().string());
                Logging.logger.error(e);
                throw e;
            }
        } catch (Exception e) {
            // Any exception from either request, including a NullPointerException from a null
            // body, ends here.
            Logging.logger.error(e);
            // Mark the notification as failed
            ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, post.getTitle()), failedMessage);
            return Result.failure();
        }

        // Only reached when both requests succeeded.
        postStore.updateSyncPending(postId, false);

        // Set the notification to done
        ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, post.getTitle()), successMessage);

        // Notify listeners that the post was updated
        Intent update = new Intent("com.ixrinix.android.push.post_updated");
        update.putExtra("com.ixrinix.android.push.post_created_postid", postId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class RevertPostWorkerFactory implements ChildWorkerFactory {
        public final BloggerService entryService;
        public final PostDao postStore;
        public final NotificationCenter notifier;

        public RevertPostWorkerFactory(BloggerService entryService,
                                        PostDao postStore,
                                        NotificationCenter notifier
        ) {
            this.entryService = entryService;
            this.postStore = postStore;
            this.notifier = notifier;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new RevertPostWorker(context,
                    params,
                    entryService,
                    postStore,
                    notifier);
        }
    }
}
