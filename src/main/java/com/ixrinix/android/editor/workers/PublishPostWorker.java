/*
 * Publishes one stored post as a background job and mirrors the server's reply locally. doWork
 * loads the post by the PostId input, picks a publish date, and calls the v3 service
 * synchronously; on success it clears the post's sync-pending flag, hands the returned v3 Post to
 * the repository's save, and broadcasts post_updated with the local post id. A failed call logs
 * and returns Result.failure without touching local state. The nested factory supplies the three
 * dependencies for each WorkManager run.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.blogger.v3.models.Post;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

import unnamed.BloggerV3Service;
import unnamed.ChildWorkerFactory;
import unnamed.PostDao;
import unnamed.Logging;
import unnamed.PostDaoImpl;
import unnamed.PostRepository;
import unnamed.PostRepositoryImpl;

public class PublishPostWorker extends BaseBloggerWorker {
    public final BloggerV3Service postService;
    public final PostDao postStore;
    public final PostRepository<Post> postConsumer;

    public PublishPostWorker(@NonNull Context context,
                             @NonNull WorkerParameters workerParams,
                             BloggerV3Service postService,
                             PostDao postStore,
                             PostRepository<Post> postConsumer) {
        super(context, workerParams);
        this.postService = postService;
        this.postStore = postStore;
        this.postConsumer = postConsumer;
    }

    @NonNull
    @Override
    public Result doWork() {
        getInputData().getInt("NotificationId", -1);
        long postId = getInputData().getLong("PostId", 0);
        com.ixrinix.android.base.data.models.Post post = postStore.getPostById(postId);
        // A PublishDate from the input is passed through as is; only when it is absent is the
        // current time formatted.
        final String publishDateString = getInputData().getString("PublishDate");
        // Z yields an offset without a colon, such as +0100, and the text uses the device's
        // default locale.
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        String publishDate;
        if (publishDateString != null) {
            publishDate = publishDateString;
        } else {
            publishDate = formatSource.format(new Date());
        }

        Response<Post> response;
        try {
            // The request uses the remote blog and post ids, not the local row id.
            response = postService.publishPost(post.getBlogId(), post.getPostId(), publishDate).execute();
            if (!response.isSuccessful()) {
                Exception e = new Exception(response.errorBody().string());
                Logging.logger.error(e);
                throw e;
            }
        } catch (Exception e) {
            Logging.logger.error(e);
            return Result.failure();
        }

        postStore.updateSyncPending(postId, false);
        // Stores the Post parsed from the successful response body.
        postConsumer.save(response.body());

        // Notify listeners that post has been published
        Intent update = new Intent("com.ixrinix.android.push.post_updated");
        // Listeners receive the local long id, whereas the page workers send remote ids.
        update.putExtra("com.ixrinix.android.push.post_created_postid", postId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class PublishPostWorkerFactory implements ChildWorkerFactory {
        public final BloggerV3Service postService;
        public final PostDao postStore;
        public final PostRepository<Post> postConsumer;

        public PublishPostWorkerFactory(BloggerV3Service postService, PostDao postStore, PostRepository<Post> postConsumer) {
            this.postService = postService;
            this.postStore = postStore;
            this.postConsumer = postConsumer;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new PublishPostWorker(context, params, postService, postStore, postConsumer);
        }
    }
}
