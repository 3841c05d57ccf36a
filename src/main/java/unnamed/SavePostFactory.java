/*
 * A javax.inject Provider that builds a new SavePostWorkerFactory on each get. It takes two post
 * services, the post DAO, a post repository, the notification center and uploaded-photo access.
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.editor.workers.SavePostWorker;

import javax.inject.Provider;

/** Builds SavePostWorker's factory. */
public final class SavePostFactory implements Provider<SavePostWorker.SavePostWorkerFactory> {
    public final Provider<BloggerV3Service> postService;
    public final Provider<PostDao> posts;
    /**
     * The repository is typed on the blogger v3 Post model imported above, not on the base data
     * Post.
     */
    public final Provider<PostRepository<Post>> repository;
    public final Provider<NotificationCenter> notifier;
    public final Provider<BloggerService> entryService;
    public final Provider<UploadedPhotoAccess> photos;

    public SavePostFactory(Provider<BloggerV3Service> postService, Provider<PostDao> posts,
            Provider<PostRepository<Post>> repository, Provider<NotificationCenter> notifier,
            Provider<BloggerService> entryService, Provider<UploadedPhotoAccess> photos) {
        this.postService = postService;
        this.posts = posts;
        this.repository = repository;
        this.notifier = notifier;
        this.entryService = entryService;
        this.photos = photos;
    }

    @Override
    public SavePostWorker.SavePostWorkerFactory get() {
        // Six arguments in the constructor's order: v3 service, DAO, repository, notifier, entry
        // service, photos. Swapping the two service providers would not type-check, since their
        // types differ.
        return new SavePostWorker.SavePostWorkerFactory(postService.get(), posts.get(), repository.get(),
                notifier.get(), entryService.get(), photos.get());
    }
}
