/*
 * Refreshes the blog list as a WorkManager job. doWork runs the blogs use case and blocks until
 * the stream ends, turning an error into a retry request and any other end into success.
 * WorkerFactory2 holds the use case, settings and schedulers and builds a new worker with them for
 * each WorkerParameters it gets.
 */
package com.ixrinix.android.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.editor.workers.BaseBloggerWorker;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import unnamed.AppSettings;
import unnamed.BlogsUseCase;
import unnamed.ChildWorkerFactory;

public class GetBlogsWorker extends BaseBloggerWorker {

    public final BlogsUseCase blogsUseCase;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;

    public GetBlogsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams,
                          BlogsUseCase blogsUseCase, AppSettings preferences, Scheduler ioScheduler, Scheduler mainScheduler) {
        super(context, workerParams);
        this.blogsUseCase = blogsUseCase;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    @NonNull
    public Result doWork() {
        // Uses a one-element array so the anonymous observer can replace the result that the
        // method returns once the load has ended.
        final Result[] result = {Result.success()};
        blogsUseCase.execute(new BlogsUseCase.Params("default", false))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .blockingSubscribe(new Observer<BlogsUseCase.Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BlogsUseCase.Result blogsResult) {
                        result[0] = Result.success();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retry makes WorkManager run the job again after its backoff delay, which
                        // SplashActivity sets when it enqueues this worker.
                        result[0] = Result.retry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result[0];
    }

    public static class WorkerFactory2 implements ChildWorkerFactory {
        public final BlogsUseCase blogsUseCase;
        public final AppSettings preferences;
        public final Scheduler ioScheduler;
        public final Scheduler mainScheduler;

        public WorkerFactory2(BlogsUseCase blogsUseCase, AppSettings preferences, Scheduler ioScheduler, Scheduler mainScheduler) {
            this.blogsUseCase = blogsUseCase;
            this.preferences = preferences;
            this.ioScheduler = ioScheduler;
            this.mainScheduler = mainScheduler;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            // Each call builds a new worker that shares the factory's use case and schedulers.
            return new GetBlogsWorker(context, params, blogsUseCase, preferences, ioScheduler, mainScheduler);
        }
    }
}
