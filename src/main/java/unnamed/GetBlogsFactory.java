/*
 * Supplies GetBlogsWorker's WorkerFactory2 on request, built from four injected providers: the
 * blogs use case, the app settings and two schedulers. Each get asks every provider again, so how
 * far the parts are shared depends on how those providers are scoped.
 */
package unnamed;

import com.ixrinix.android.workers.GetBlogsWorker;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** Builds GetBlogsWorker's factory. */
public final class GetBlogsFactory implements Provider<GetBlogsWorker.WorkerFactory2> {
    public final Provider<BlogsUseCase> blogsUseCase;
    public final Provider<AppSettings> settings;
    public final Provider<Scheduler> ioScheduler;
    public final Provider<Scheduler> mainScheduler;

    public GetBlogsFactory(Provider<BlogsUseCase> blogsUseCase, Provider<AppSettings> settings,
            Provider<Scheduler> ioScheduler, Provider<Scheduler> mainScheduler) {
        this.blogsUseCase = blogsUseCase;
        this.settings = settings;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public GetBlogsWorker.WorkerFactory2 get() {
        // Both schedulers have the type Scheduler, so swapping the io and main arguments would
        // still compile; the io one must come first.
        return new GetBlogsWorker.WorkerFactory2(blogsUseCase.get(), settings.get(), ioScheduler.get(),
                mainScheduler.get());
    }
}
