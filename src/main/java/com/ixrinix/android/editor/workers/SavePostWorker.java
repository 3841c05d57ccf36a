/*
 * Uploads one locally edited post through the older entry-based service, inserting a new entry
 * when the post has no remote id and otherwise fetching, modifying and re-sending the existing
 * one. doWork loads the post by PostId, writes the photo-replaced content back into the post
 * object, and decides the draft marker from the status; fillEntry then copies title, content,
 * labels, scheduled date and location into the entry on both paths. After a successful request it
 * clears the sync-pending flag, deletes the post's photo records, completes the notification from
 * NotificationId and broadcasts post_updated. Any failure completes the notification as failed and
 * returns failure.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.blogger.v2.models.AppControl;
import com.ixrinix.android.blogger.v2.models.Category;
import com.ixrinix.android.blogger.v2.models.PostEntry;
import com.ixrinix.android.blogger.v2.models.Summary;
import com.ixrinix.android.blogger.v3.models.Post;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.BloggerService;
import unnamed.BloggerV3Service;
import unnamed.ChildWorkerFactory;
import unnamed.PostDao;
import unnamed.Logging;
import unnamed.NotificationCenter;
import unnamed.NotificationCenterImpl;
import unnamed.UploadedPhotoAccess;
import unnamed.PostDaoImpl;
import unnamed.PostRepository;
import unnamed.StringResources;
import unnamed.UploadedPhotoDao;

public class SavePostWorker extends BaseBloggerWorker {
    public final PostDao postStore;
    /**
     * Cast to NotificationCenterImpl wherever a notification is completed, so another
     * implementation throws ClassCastException.
     */
    public final NotificationCenter notifier;
    public final BloggerService entryService;
    /**
     * Photo URLs for a post are read before upload and removed only after a successful save, so a
     * failed attempt keeps them.
     */
    public final UploadedPhotoAccess photoStore;
    public final String savingMessage;
    public final String failedMessage;
    public final String successMessage;

    public SavePostWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams,
                          BloggerV3Service postService,
                          PostDao postStore,
                          PostRepository<Post> postConsumer,
                          NotificationCenter notifier,
                          BloggerService entryService,
                          UploadedPhotoAccess photoStore) {
        super(context, workerParams);
        this.postStore = postStore;
        this.notifier = notifier;
        this.entryService = entryService;
        this.photoStore = photoStore;
        savingMessage = context.getString(StringResources.posts_action_saving_post);
        failedMessage = context.getString(StringResources.common_action_failed);
        successMessage = context.getString(StringResources.common_action_success);
    }

    /**
     * Overwrites title, content, categories and location on the entry, so the update path replaces
     * whatever the fetched entry held; published is set only when the post has a scheduled date,
     * otherwise the entry keeps its existing value.
     */
    public final void fillEntry(PostEntry entry, com.ixrinix.android.base.data.models.Post post) {

        // Add Categories
        List<Category> labels = new ArrayList<>();
        // Null and blank labels are skipped, so ["news", " ", null] yields a single category for
        // news; kept labels are sent untrimmed.
        for (int i = 0; i < post.getLabels().size(); i++) {
            String label = post.getLabels().get(i);
            if (label == null) {
                continue;
            } else if (label.trim().equals("")) {
                continue;
            }
            // Each label becomes a Category with the fixed scheme string as its first argument.
            labels.add(new Category("http://www.blogger.com/atom/ns#", label));
        }
        Logging.logger.info("Selected Labels:%s", labels.toString());

        // The content read here is the photo-replaced text that doWork stored with setContent
        // before calling.
        String content = post.getContent().replace("<hr class=\"more\">", "<!--more-->");

        entry.setTitle(unescape(post.getTitle()));
        // Content is typed as html in the Summary wrapper.
        entry.setContent(new Summary("html", unescape(content)));
        entry.setCategories(labels);

        // Set the published date if the post is scheduled
        if (post.getScheduledDate() != null) {
            Date date = post.getScheduledDate();
            // SSS adds milliseconds and Z a colon-less offset such as -0500, which the next step
            // reformats.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());

            // Insert a colon into the zone offset, e.g. +0100 -> +01:00
            String output = sdf.format(date);
            // The last two characters are always the offset minutes because Z ends the pattern.
            output = output.substring(0, output.length() - 2) + ":" + output.substring(output.length() - 2);
            entry.setPublished(output);
        }

        // Set location if needed
        if (post.getLocation() != null) {
            entry.setLocationName(post.getLocation().getName());
            // Coordinates are lat then lng separated by a space; the viewport repeats the same
            // point twice, giving a zero-size box.
            entry.setLocationCoordinates(
                    post.getLocation().getLat() + " " +
                            post.getLocation().getLng());
            entry.setLocationViewport(
                    post.getLocation().getLat() + " " +
                            post.getLocation().getLng() + " " +
                            post.getLocation().getLat() + " " +
                            post.getLocation().getLng());
        } else {
            // Without a location all three fields are cleared, which also removes a location from
            // an entry fetched on the update path.
            entry.setLocationName(null);
            entry.setLocationCoordinates(null);
            entry.setLocationViewport(null);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        int notificationId = getInputData().getInt("NotificationId", -1);
        // A missing PostId falls back to -1 here, unlike the 0 default in the other workers.
        long postId = getInputData().getLong("PostId", -1);
        com.ixrinix.android.base.data.models.Post post = postStore.getPostById(postId);

        List<String> urls = photoStore.getUrlsByObjectId(postId);

        String content = AppUtils.replaceImageSources(post.getContent(), urls);
        // Writing the replaced content back into the post matters: fillEntry reads
        // post.getContent(), and insertPost stores the post with it on the new-post path.
        post.setContent(content);

        boolean isDraft = "DRAFT".equals(post.getStatus());
        isDraft = isDraft || "SCHEDULED".equals(post.getStatus());

        boolean isNewPost = (post.getPostId() == null || post.getPostId().equals(""));
        // isLive needs status exactly LIVE; DRAFT, SCHEDULED, null or anything else gives a new
        // post draft yes.
        boolean isLive = "LIVE".equals(post.getStatus());

        // Add Categories
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < post.getLabels().size(); i++) {
            String label = post.getLabels().get(i);
            if (label == null) {
                continue;
            } else if (label.trim().equals("")) {
                continue;
            }
            labels.add(label);
        }
        Logging.logger.info("Selected Labels:%s", labels.toString());

        // Created before the try so the catch can read a title from it; on the update path it is
        // replaced by the fetched entry.
        PostEntry entry = new PostEntry();
        if (isNewPost) {
            try {
                // Create the entry on blogger
                entry.setAppControl(new AppControl());
                if (isLive) {
                    entry.getAppControl().setDraft("no");
                } else {
                    entry.getAppControl().setDraft("yes");
                }
                fillEntry(entry, post);

                // The v2 insert takes only the blog id; the server assigns the post id returned in
                // the body.
                Response response = entryService.insertPost(post.getBlogId(), entry).execute();
                if (!response.isSuccessful()) {
                    Exception e = new Exception(response.errorBody().string());
                    Logging.logger.error(e);
                    throw e;
                }
                entry = (PostEntry) response.body();
                String postId2 = entry.getId();
                // The Atom id is tag:blogger.com,1999:blog-<blog>.post-<post>; the post keeps <post>,
                // so the next save updates it.
                post.setPostId(postId2.replace("tag:blogger.com,1999:blog-" + post.getBlogId() + ".post-", ""));
                postStore.insertPost(post);
            } catch (Exception e) {
                Logging.logger.error(e);
                // Mark the notification as failed
                ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, entry.getTitle()), failedMessage);
                return Result.failure();
            }
        } else {
            try {
                // The fetched entry is the base of the update, so fields fillEntry does not touch,
                // such as app control, keep their server values.
                Response response = entryService.getPost(post.getBlogId(), post.getPostId()).execute();
                entry = (PostEntry) response.body();

                // True only when app control exists and its draft is exactly yes.
                boolean isAlreadyDraft = entry.getAppControl() != null && entry.getAppControl().getDraft().equals("yes");

                // Only moves a draft to live; a live entry stays live even if the local status is
                // DRAFT, because nothing sets draft to yes here.
                if (isAlreadyDraft && isLive) {
                    entry.getAppControl().setDraft("no");
                }

                fillEntry(entry, post);
                response = entryService.updatePost(post.getBlogId(), post.getPostId(), entry).execute();
                if (!response.isSuccessful()) {
                    Exception e = new Exception(response.errorBody().string());
                    Logging.logger.error(e);
                    throw e;
                }
            } catch (Exception e) {
                // entry may be the fetched body or null if the fetch returned none, hence the
                // fallback to the local title.
                Logging.logger.error(e);
                // Mark the notification as failed
                String title = entry != null ? entry.getTitle() : post.getTitle();
                ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, title), failedMessage);
                return Result.failure();
            }
        }
        // Reached only after the insert or update succeeded.
        postStore.updateSyncPending(postId, false);
        photoStore.deleteByObjectId(postId);

        // Set the notification to done
        ((NotificationCenterImpl) notifier).completeNotification(notificationId, String.format(savingMessage, entry.getTitle()), successMessage);

        // Notify listeners that the post was updated
        Intent update = new Intent("com.ixrinix.android.push.post_updated");
        // entry.getId() is the entry's Atom id as returned by the service, not the local long
        // postId used by the other post workers.
        update.putExtra("com.ixrinix.android.push.post_created_postid", entry.getId());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);

        return Result.success();
    }

    public static class SavePostWorkerFactory implements ChildWorkerFactory {
        public final BloggerV3Service postService;
        public final PostDao postStore;
        public final PostRepository<Post> postConsumer;
        public final NotificationCenter notifier;
        public final BloggerService entryService;
        public final UploadedPhotoAccess photoStore;

        public SavePostWorkerFactory(BloggerV3Service postService,
                                     PostDao postStore,
                                     PostRepository<Post> postConsumer,
                                     NotificationCenter notifier,
                                     BloggerService entryService,
                                     UploadedPhotoAccess photoStore
        ) {
            this.postService = postService;
            this.postStore = postStore;
            this.postConsumer = postConsumer;
            this.notifier = notifier;
            this.entryService = entryService;
            this.photoStore = photoStore;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            // The factory passes all six dependencies through, in constructor order.
            return new SavePostWorker(context,
                    params,
                    postService,
                    postStore,
                    postConsumer,
                    notifier,
                    entryService,
                    photoStore);
        }
    }
}
