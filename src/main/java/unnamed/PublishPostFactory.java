/*
 * Builds a new PublishPostWorkerFactory on each get from three providers: the v3 posts service,
 * the post DAO and the PostRepository for v3 posts.
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.editor.workers.PublishPostWorker;

import javax.inject.Provider;

/** Builds PublishPostWorker's factory. */
public final class PublishPostFactory implements Provider<PublishPostWorker.PublishPostWorkerFactory> {
    public final Provider<BloggerV3Service> postService;
    public final Provider<PostDao> posts;
    public final Provider<PostRepository<Post>> repository;

    public PublishPostFactory(Provider<BloggerV3Service> postService, Provider<PostDao> posts,
            Provider<PostRepository<Post>> repository) {
        this.postService = postService;
        this.posts = posts;
        this.repository = repository;
    }

    @Override
    public PublishPostWorker.PublishPostWorkerFactory get() {
        // Each provider is asked once per call, in the order service, DAO, repository, which
        // matches the worker factory's constructor; the result comes from new, so it is never
        // null.
        return new PublishPostWorker.PublishPostWorkerFactory(postService.get(), posts.get(),
                repository.get());
    }
}
