/*
 * Saves a page edit locally and schedules its upload with WorkManager. buildUseCase returns an
 * Observable that, when subscribed, loads or creates the page and, except for Revert, fills in
 * title, content, excerpt and first image from the HTML. It then stores the page as pending sync
 * and cancels earlier work tagged for the same page. Revert enqueues a single RevertPageWorker.
 * Save and Publish enqueue one UploadPhotoWorker per local image in sequence, followed by the save
 * or publish worker.
 */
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

import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.UploadedPhoto;
import com.ixrinix.android.base.workmanager.LogOverwritingInputMerger;
import com.ixrinix.android.editor.workers.PublishPageWorker;
import com.ixrinix.android.editor.workers.RevertPageWorker;
import com.ixrinix.android.editor.workers.SavePageWorker;
import com.ixrinix.android.editor.workers.UploadPhotoWorker;

import io.reactivex.Observable;
import org.jsoup.Jsoup;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SavePageUseCase extends UseCase<SavePageUseCase.SaveRequest, SavePageUseCase.SaveResult> {
    public final NotificationCenter notifier;
    public final PageDao pageStore;
    public final UploadedPhotoDao photoStore;

    public SavePageUseCase(NotificationCenter notifier, PageDao pageStore, UploadedPhotoDao photoStore) {
        this.notifier = notifier;
        this.pageStore = pageStore;
        this.photoStore = photoStore;
    }

    /**
     * Nothing runs until the Observable is subscribed. The action string must be "Save", "Publish" or
     * "Revert", and it picks the worker that runs last.
     */
    public Observable<SavePageUseCase.SaveResult> buildUseCase(SavePageUseCase.SaveRequest saveRequest) {
        // fromCallable runs the whole body on subscription and emits one SaveResult, or an error
        // if any step throws.
        return Observable.fromCallable(() -> {
            PageDao pageDao = this.pageStore;
            long pageId = saveRequest.pageId;
            Page page = pageDao.findById(pageId);
            // Revert keeps the stored page content and changes only its update date, status and
            // sync flag below.
            if (!saveRequest.action.equals("Revert")) {
                // When no page is stored for this id, a new one is created with editing allowed,
                // the request's blog and the current time as its publish date.
                if (page == null) {
                    page = new Page();
                    page.setAllowEdit(true);
                    page.setAllowEdit(true);
                    page.setBlogId(saveRequest.blogId);
                    page.setPublished(new Date());
                }

                page.setTitle(saveRequest.title);
                page.setContent(saveRequest.content);
                // Jsoup strips the HTML tags, so the excerpt is built from visible text only.
                String text = Jsoup.parse(saveRequest.content).text();
                int length = text.length();
                if (length != 0) {
                    StringBuilder excerpt = new StringBuilder();
                    int excerptLength;
                    // The excerpt takes at most the first 185 characters, and "..." is always
                    // appended. For example, a 40-character text gives those 40 plus "...", and a
                    // 300-character text gives 185 plus "...".
                    if (length < 185) {
                        excerptLength = length;
                    } else {
                        excerptLength = 185;
                    }

                    excerpt = excerpt.append(text.substring(0, excerptLength));
                    page.setExcerpt(excerpt.append("...").toString());
                    page.setShowExcerpt(true);
                }

                // Reads the content just set on the page. The src of the first img element, if
                // there is one, becomes the page image.
                org.jsoup.nodes.Element firstImage = Jsoup.parse(page.getContent()).select("img").first();
                if (firstImage != null) {
                    page.setImageURL(firstImage.attr("src"));
                    page.setShowImage(true);
                }
            }

            page.setUpdated(new Date());
            page.setStatus(saveRequest.status);
            // Marks the row as not yet uploaded; the workers scheduled below do the upload.
            page.setSyncPending(true);
            PageDao storedPageDao = this.pageStore;
            long insertedId = storedPageDao.insert(page);
            // A positive id from insert replaces the request's id, so a newly created page gets
            // its tag and worker input under the stored id. For example, a new page inserted as
            // row 42 gives the tag PAGE_WORK_42.
            if (insertedId > 0L) {
                saveRequest.pageId = insertedId;
            }

            String workTag = String.format("PAGE_WORK_%s", Long.valueOf(saveRequest.pageId));
            WorkManager workManager = WorkManager.getInstance();
            // Cancelling by the page tag first drops any chain still pending for this page, so
            // only the newest save runs.
            workManager.cancelAllWorkByTag(workTag);
            ((NotificationCenterImpl) this.notifier).cancelNotification(300);
            pageId = saveRequest.pageId;
            // The page's earlier photo upload records are deleted before new ones are inserted for
            // this save.
            this.photoStore.deleteByObjectId(pageId);
            // Every worker gets notification id 300, the same id cancelled above, along with the
            // title, page id and album id.
            Data inputData = (new Data.Builder()).putInt("NotificationId", 300).putString("Title", saveRequest.title).putLong("PageId", saveRequest.pageId).putString("AlbumId", saveRequest.albumId).build();
            Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest finalRequest;
            if (saveRequest.action.equals("Publish")) {
                // Each request waits for a network connection, retries with exponential backoff
                // starting at 15 seconds, merges its inputs with LogOverwritingInputMerger, and
                // carries the page tag so a later save can cancel it.
                finalRequest = (new OneTimeWorkRequest.Builder(PublishPageWorker.class)).setInputData(inputData).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS).setInputMerger(LogOverwritingInputMerger.class).addTag(workTag).build();
            } else {
                finalRequest = null;
            }

            // Only one of Publish and Save can match, so finalRequest holds the worker that runs
            // after any photo uploads.
            if (saveRequest.action.equals("Save")) {
                finalRequest = (new OneTimeWorkRequest.Builder(SavePageWorker.class)).setInputData(inputData).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS).setInputMerger(LogOverwritingInputMerger.class).addTag(workTag).build();
            }

            if (saveRequest.action.equals("Revert")) {
                // Revert runs alone, with no photo uploads, and the method returns right after
                // enqueueing it.
                OneTimeWorkRequest revertRequest = (new OneTimeWorkRequest.Builder(RevertPageWorker.class)).setInputData(inputData).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS).setInputMerger(LogOverwritingInputMerger.class).addTag(workTag).build();
                workManager.enqueue(revertRequest);
                return new SavePageUseCase.SaveResult();
            } else {
                List<String> localImages = AppUtils.extractLocalImageSrcs(saveRequest.content);
                if (localImages.size() > 0) {
                    WorkContinuation continuation = null;

                    // Photos are uploaded one after another before the page work runs.
                    for (int index = 0; index < localImages.size(); ++index) {
                        UploadedPhoto photo = new UploadedPhoto();
                        photo.setObjectId(saveRequest.pageId);
                        // Photo indexes are 1-based, and each worker also gets the total count.
                        // For example, the second of three images gets PhotoIndex 2 and
                        // PhotosToUploadCount 3.
                        photo.setIndex(index + 1);
                        photo.setOriginalPath(localImages.get(index));
                        this.photoStore.insert(photo);
                        Data photoData = (new Data.Builder()).putInt("NotificationId", 300).putString("Title", saveRequest.title).putLong("PageId", saveRequest.pageId).putString("AlbumId", saveRequest.albumId).putInt("PhotoIndex", index + 1).putInt("PhotosToUploadCount", localImages.size()).build();
                        OneTimeWorkRequest uploadRequest = (new OneTimeWorkRequest.Builder(UploadPhotoWorker.class)).setInputData(photoData).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS).setInputMerger(LogOverwritingInputMerger.class).addTag(workTag).build();
                        // The first upload starts the chain with beginWith; each later upload is
                        // appended to the previous continuation.
                        if (index == 0) {
                            continuation = workManager.beginWith(uploadRequest);
                        } else {
                            continuation = continuation.then(uploadRequest);
                        }
                    }

                    // The page worker is appended last. In a WorkManager chain it runs only after
                    // every upload before it has succeeded.
                    continuation = continuation.then(finalRequest);
                    continuation.enqueue();
                } else {
                    // Without local images, the page worker is enqueued on its own.
                    workManager.enqueue(finalRequest);
                }

                return new SavePageUseCase.SaveResult();
            }
        });
    }

    /**
     * pageId is not final because buildUseCase overwrites it with the inserted row id.
     */
    public static final class SaveRequest implements UseCase.UseCaseParams {
        public String action;
        public String albumId;
        public final String blogId;
        public String content;
        public long pageId;
        public String status;
        public String title;

        /**
         * Each argument goes through Preconditions.checkNotNull, which throws NullPointerException
         * with the given message.
         */
        public SaveRequest(@NonNull String blogId, @NonNull long id, @NonNull String albumId, @NonNull String title, @NonNull String content, @NonNull String status, @NonNull String action) {
            Long boxedId = id;
            this.pageId = Preconditions.checkNotNull(boxedId, "id cannot be null!");
            this.blogId = Preconditions.checkNotNull(blogId, "blogId cannot be null!");
            albumId = Preconditions.checkNotNull(albumId, "albumId cannot be null!");
            this.albumId = albumId;
            title = Preconditions.checkNotNull(title, "title cannot be null!");
            this.title = title;
            content = Preconditions.checkNotNull(content, "content cannot be null!");
            this.content = content;
            status = Preconditions.checkNotNull(status, "status cannot be null!");
            this.status = status;
            action = Preconditions.checkNotNull(action, "actionId cannot be null!");
            this.action = action;
        }

        /**
         * Builds a Revert request: action is fixed to "Revert" and status to "DRAFT". albumId and
         * content stay null, and buildUseCase's Revert branch never reads content.
         */
        public SaveRequest(@NonNull long id, @NonNull String blogId, @NonNull String title) {
            this.pageId = Preconditions.checkNotNull(id, "id cannot be null!");
            this.blogId = Preconditions.checkNotNull(blogId, "blogId cannot be null!");
            this.title = Preconditions.checkNotNull(title, "title cannot be null!");
            this.action = "Revert";
            this.status = "DRAFT";
        }
    }

    /**
     * Carries no data; its emission only signals that the work was scheduled.
     */
    public static final class SaveResult implements UseCase.UseCaseResult {
    }
}
