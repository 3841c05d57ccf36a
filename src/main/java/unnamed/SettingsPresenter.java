package unnamed;

import io.reactivex.Scheduler;

/** Loads the user's blogs on the io scheduler and hands them to the settings screen on the main one. */
public class SettingsPresenter {
    public final SettingsView view;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public AppSettings preferences;
    public BlogsUseCase blogsUseCase;

    public SettingsPresenter(SettingsView view, Scheduler ioScheduler, Scheduler mainScheduler) {
        this.view = view;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    /** A failure is only logged: the blog list then stays empty. */
    public void start() {
        blogsUseCase.execute(new BlogsUseCase.Params("self", false))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(result -> view.showBlogs(result.blogs), Logging.logger::logException);
    }
}
