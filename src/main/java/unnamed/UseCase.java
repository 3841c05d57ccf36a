package unnamed;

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
}
