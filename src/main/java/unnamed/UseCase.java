package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * A use case: builds, from its parameters, the Observable that does the work once subscribed.
 * Callers choose the schedulers.
 */
public abstract class UseCase<P extends UseCase.UseCaseParams, R extends UseCase.UseCaseResult> {
    /** The parameters of one run. */
    public interface UseCaseParams {
    }

    /** What one run returns. */
    public interface UseCaseResult {
    }

    public abstract Observable<R> buildUseCase(P params);

    /** The work for these parameters, to be subscribed to. */
    public Observable<R> execute(P params) {
        return buildUseCase(params);
    }

    /**
     * The work, run once subscribed, as {@link Observable#fromCallable} runs it; but a failure after the
     * subscriber has gone (a load superseded or its screen closed, its thread interrupted mid-request)
     * ends quietly instead of reaching RxJavaPlugins.onError, which with no handler set kills the app.
     */
    public static <T> Observable<T> fromCallable(Callable<T> work) {
        return Observable.create(emitter -> {
            T result;
            try {
                result = work.call();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
    }
}
