/*
 * A javax.inject Provider that builds a new RevertPostWorkerFactory from the blogger service, the
 * post DAO and the notification center on each get call.
 */
package unnamed;

import com.ixrinix.android.editor.workers.RevertPostWorker;

import javax.inject.Provider;

/** Builds RevertPostWorker's factory. */
public final class RevertPostFactory implements Provider<RevertPostWorker.RevertPostWorkerFactory> {
    public final Provider<BloggerService> entryService;
    public final Provider<PostDao> posts;
    public final Provider<NotificationCenter> notifier;

    public RevertPostFactory(Provider<BloggerService> entryService, Provider<PostDao> posts,
            Provider<NotificationCenter> notifier) {
        this.entryService = entryService;
        this.posts = posts;
        this.notifier = notifier;
    }

    @Override
    public RevertPostWorker.RevertPostWorkerFactory get() {
        // Argument order is service, DAO, notifier; it differs from the page factory, which puts
        // the DAO first.
        return new RevertPostWorker.RevertPostWorkerFactory(entryService.get(), posts.get(), notifier.get());
    }
}
