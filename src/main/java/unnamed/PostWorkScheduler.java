package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.ixrinix.android.base.data.models.Location;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.base.data.models.UploadedPhoto;
import com.ixrinix.android.base.workmanager.LogOverwritingInputMerger;
import com.ixrinix.android.editor.workers.PublishPostWorker;
import com.ixrinix.android.editor.workers.RevertPostWorker;
import com.ixrinix.android.editor.workers.SavePostWorker;
import com.ixrinix.android.editor.workers.UploadPhotoWorker;

import io.reactivex.Observable;
import org.jsoup.Jsoup;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Use case encapsulating all operations required to save or publish a {@link Post}.
 */
public class PostWorkScheduler extends UseCase<PostWorkScheduler.SaveRequest,
        PostWorkScheduler.ScheduleResult> {
    /** The notification engine. */
    public final NotificationCenter notifier;
    /** The persistence service for posts. */
    public final PostDao postRepository;
    /** The repository managing locally stored photos. */
    public final UploadedPhotoAccess photoStore;

    /**
     * Creates a new instance of this use case.
     * @param notifier the notification engine.
     * @param postRepository the persistence service for posts.
     * @param photoStore the repository managing locally stored photos.
     */
    public PostWorkScheduler(NotificationCenter notifier, PostDao postRepository,
                             UploadedPhotoAccess photoStore) {
        this.notifier = notifier;
        this.postRepository = postRepository;
        this.photoStore = photoStore;
    }
    /**
     * Mutable because postId is replaced after the first insert. The action chooses the worker:
     * Publish and Save each build one; Revert enqueues only the revert worker and returns.
     */
    public final static class SaveRequest implements UseCase.UseCaseParams {
        /** The id of the post to save. */
        public long postId;
        /** The id of the blog the post will be saved to. */
        public final String blogId;
        /** The of the album the post's images will be saved to. */
        public String albumId;
        /** The post's new title. */
        public String title;
        /** The post's new content. */
        public String content;
        /** The post's labels. */
        public String[] labels;
        /** An optional new scheduled date. */
        public Date scheduledDate;
        /** The post's latitude. */
        public String latitude;
        /** The post's longitude. */
        public String longitude;
        /** The post's location name. */
        public String locationName;
        /** The identifier of the status to be set. */
        public String status;
        /** The identifier of the action that must be executed next. */
        public String action;

        /**
         * Creates a new revert request.
         *
         * @param id     the id of the post to save.
         * @param blogId    the id of the blog the post will be saved to.
         * @param title     the post's original title.
         */
        public SaveRequest(@NonNull final long id, @NonNull final String blogId,
                           @NonNull final String title) {
            // A revert request carries no album, content or labels. The revert path skips every
            // step that reads content or labels.
            this.postId = Preconditions.checkNotNull(id, "id cannot be null!");
            this.blogId = Preconditions.checkNotNull(blogId, "blogId cannot be null!");
            this.title = Preconditions.checkNotNull(title, "title cannot be null!");
            // Reverting always stores the post back with DRAFT status.
            this.action = "Revert";
            this.status = "DRAFT";
        }

        /**
         * Creates a new instance.
         *
         * @param id                the id of the post to save.
         * @param blogId             the id of the blog the post will be saved to.
         * @param ablumId            the id of the post's album.
         * @param title              the post's new title.
         * @param content            the post's new content.
         * @param scheduledDate      a scheduled date.
         * @param labels             the post's new labels.
         * @param latitude             the post's latitude.
         * @param longitude           the post's longitude.
         * @param locationName        the post's location name.
         * @param status             the post's new status.
         * @param action             the action to run.
         */
        public SaveRequest(@NonNull long id, @NonNull String blogId, @NonNull String ablumId,
                           @NonNull String title, @NonNull String content,
                           @NonNull String[] labels, Date scheduledDate, String latitude,
                           String longitude, String locationName, @NonNull String status, @NonNull String action) {
            // The scheduled date and the location fields may be null; every other reference must
            // be non-null.
            this.postId = Preconditions.checkNotNull(id, "id cannot be null!");
            this.blogId = Preconditions.checkNotNull(blogId, "blogId cannot be null!");
            this.albumId = Preconditions.checkNotNull(ablumId, "albumId cannot be null!");
            this.title = Preconditions.checkNotNull(title, "title cannot be null!");
            this.content = Preconditions.checkNotNull(content, "content cannot be null!");
            this.labels = Preconditions.checkNotNull(labels, "labels cannot be null!");
            this.latitude = latitude;
            this.longitude = longitude;
            this.locationName = locationName;
            this.status = Preconditions.checkNotNull(status, "status cannot be null!");
            this.action = Preconditions.checkNotNull(action, "actionId cannot be null!");
            this.scheduledDate = scheduledDate;
        }
    }
    /** An object representing a use case's return value. */
    public static final class ScheduleResult implements UseCase.UseCaseResult {
    }
    /**
     * Saves the given post.
     * @param request the save request.
     * @return an empty result once the work was scheduled.
     */
    public Observable<ScheduleResult> buildUseCase(final SaveRequest request) {
        // defer the work until subscription
        return Observable.fromCallable(() -> {
            // load the post
            Post post = postRepository.getPostById(request.postId);
            // are we reverting or dealing with a mutation?
            if(!request.action.equals("Revert")) {
                // if we couldn't find the post
                if(post == null) {
                    // create a new one
                    post = new Post();
                    // it's new, so it's deletable
                    post.setAllowDelete(true);
                    // and editable by default
                    post.setAllowEdit(true);
                    // the parent blog's id
                    post.setBlogId(request.blogId);
                    // set the published date by default
                    post.setPublished(new Date());
                }
                // set the title
                post.setTitle(request.title);
                // and the content
                post.setContent(request.content);
                // the new labels
                post.setLabels(Arrays.asList(request.labels));
                // insert the new scheduled date
                if(request.scheduledDate != null) {
                    // Without a new date, the post keeps any scheduled date it already had.
                    post.setScheduledDate(request.scheduledDate);
                }
                // The excerpt is at most 185 characters plus "...". For example, 200 characters
                // give 185 + 3 = 188. Empty text leaves the excerpt and its flag untouched.
                String contentClear = Jsoup.parse(request.content).text();
                // get the length
                int lenght = contentClear.length();
                // not empty?
                if(lenght != 0) {
                    // set the excerpt
                    post.setExcerpt(contentClear.substring(0, lenght >= 185 ? 185 : lenght) + "...");
                    // show it . . .
                    post.setShowExcerpt(true);
                }
                // select the first img tag
                org.jsoup.nodes.Element firstImage = Jsoup.parse(post.getContent()).select("img").first();
                // any img tags at all?
                if(firstImage != null) {
                    // set the image url
                    String src = firstImage.attr("src");
                    post.setImageURL(src.matches("(?i)^https?://.*") ? src : "file://" + src);
                    // show it . . .
                    post.setShowImage(true);
                }
                // set the latitude/longitude/locationName, if present
                if(request.latitude != null && request.longitude != null) {
                    // A location is set only when both coordinates are present. A non-numeric
                    // value makes parseDouble throw, so the use case fails before anything is
                    // saved.
                    Location location = new Location();
                    // cast the values
                    location.setLat(Double.parseDouble(request.latitude));
                    // The name may be null; only the coordinates are required.
                    location.setLng(Double.parseDouble(request.longitude));
                    // set the name
                    location.setName(request.locationName);
                    // attach the location
                    post.setLocation(location);
                }
            }
            // update the modification date
            post.setUpdated(new Date());
            // set the requested status
            post.setStatus(request.status);
            // mark it as locally mutated
            post.setSyncPending(true);
            // done, persist the new post
            long id = postRepository.insertPost(post);
            // reset the local post id associated with the new post
            if(id > 0) {
                // Only a positive id replaces the request's id. Everything after uses it: the tag
                // (e.g. POST_WORK_42), the photo rows and the PostId sent to workers. Next, tagged
                // work and notification 301 are cancelled and old photo rows deleted. Then either
                // the revert worker is enqueued alone, or one upload per image (indices from 1) is
                // chained ahead of the save or publish worker. With no images, that worker is
                // enqueued by itself.
                request.postId = id;
            }
            // create a tag to cancel the work if necessary
            String workTag = String.format("POST_WORK_%s", request.postId);
            // get the work manager
            WorkManager workManager = WorkManager.getInstance();
            // cancel whatever we were previously doing if the user saves intermittently
            workManager.cancelAllWorkByTag(workTag);
            // cancel any pending notification
            ((NotificationCenterImpl) notifier).cancelNotification(301);
            // clear any pending uploads
            photoStore.deleteByObjectId(request.postId);
            // create the constraints
            Constraints constraints = new Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            // create the core save/publish data
            Data saveData = new Data.Builder()
                    .putInt("NotificationId", 301)
                    .putString("Title", request.title)
                    .putLong("PostId", request.postId)
                    .putString("AlbumId", request.albumId)
                    .build();
            // create the publish step
            OneTimeWorkRequest publishWork = null;
            // what do we actually want?
            if(request.action.equals("Publish")) {
                // publish the content
                publishWork = new OneTimeWorkRequest
                        .Builder(PublishPostWorker.class)
                        // pass the core data
                        .setInputData(saveData)
                        // add the network constraints
                        .setConstraints(constraints)
                        // add an exponential retry
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                        // make sure we only ever store the latest value
                        .setInputMerger(LogOverwritingInputMerger.class)
                        // make sure this work is only ever enqueued once
                        .addTag(workTag)
                        // finish the build process
                        .build();
            }
            // if we want to save this content
            if(request.action.equals("Save")) {
                // save the content
                publishWork = new OneTimeWorkRequest
                        .Builder(SavePostWorker.class)
                        // pass the core data
                        .setInputData(saveData)
                        // add the network constraints
                        .setConstraints(constraints)
                        // add an exponential retry
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                        // make sure we only ever store the latest value
                        .setInputMerger(LogOverwritingInputMerger.class)
                        // make sure this work is only ever enqueued once
                        .addTag(workTag)
                        // finish the build process
                        .build();
            }
            // if we need to revert
            if(request.action.equals("Revert")) {
                // revert then quit
                workManager.enqueue(new OneTimeWorkRequest
                        .Builder(RevertPostWorker.class)
                        // pass the core data
                        .setInputData(saveData)
                        // add the network constraints
                        .setConstraints(constraints)
                        // add an exponential retry
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                        // make sure we only ever store the latest value
                        .setInputMerger(LogOverwritingInputMerger.class)
                        // make sure this work is only ever enqueued once
                        .addTag(workTag)
                        // finish the build process
                        .build());
                // return successfully
                return new ScheduleResult();
            }
            // get the images the content contains
            final List<String> images = AppUtils.extractLocalImageSrcs(request.content);
            // do we have any images?
            if(images.size() > 0) {
                // this is where we create the work continuation
                WorkContinuation continuation = null;
                // traverse the image url's
                for(int i = 0; i < images.size(); i++) {
                    // track the photo
                    UploadedPhoto itemInsert = new UploadedPhoto();
                    // set the id of the post this path belongs to
                    itemInsert.setObjectId(request.postId);
                    // we need to insert indices instead
                    itemInsert.setIndex(i + 1);
                    // set the image path
                    itemInsert.setOriginalPath(images.get(i));
                    // add it to the upload repository
                    photoStore.insert(itemInsert);
                    // create the core data for this upload
                    Data uploadData = new Data.Builder()
                            .putInt("NotificationId", 301)
                            .putString("Title", request.title)
                            .putLong("PostId", request.postId)
                            .putString("AlbumId", request.albumId)
                            .putInt("PhotoIndex", i + 1)
                            .putInt("PhotosToUploadCount", images.size())
                            .build();
                    // create the work request
                    OneTimeWorkRequest uploadWork = new OneTimeWorkRequest
                            .Builder(UploadPhotoWorker.class)
                            // pass in the data
                            .setInputData(uploadData)
                            // network constraints
                            .setConstraints(constraints)
                            // add an exponential retry
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                            // make sure we only ever store the latest value
                            .setInputMerger(LogOverwritingInputMerger.class)
                            // make sure this work is only ever enqueued once
                            .addTag(workTag)
                            // finish the build process
                            .build();
                    // if this is the first image
                    if (i == 0) {
                        // get it started
                        continuation = workManager.beginWith(uploadWork);
                    } else {
                        // chain it after the previous upload
                        continuation = continuation.then(uploadWork);
                    }
                }
                // finalize the continuation by enqueueing it
                continuation.then(publishWork).enqueue();
            } else {
                // enqueue directly
                workManager.enqueue(publishWork);
            }
            // pass on the result
            return new ScheduleResult();
        });
    }
}
