/*
 * Wraps a callback-style source as an AsyncOperation: each subscription creates an emitter, gives
 * it to the observer and lets the source drive it. The emitter is an AtomicReference to a
 * DisposableHandle and also serves as the observer's handle. Disposal and error delivery therefore
 * race on that one reference, and whichever swaps in DISPOSED first wins.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a source callback against an emitter and routes a failure of the callback to the subscribed observer.
 */
public final class CreateOperation extends AsyncOperation {

    public final EditorStateSource source;

    public CreateOperation(EditorStateSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        OperationEmitter parent = new OperationEmitter(observer);
        // onSubscribe runs before source.subscribe, so the observer can dispose while the source
        // is still running.
        observer.onSubscribe(parent);

        try {
            source.subscribe(parent);
        } catch (Throwable ex) {
            Preconditions.throwIfFatal(ex);
            boolean delivered = false;
            if (parent.get() != DisposalState.DISPOSED) {
                // getAndSet makes the switch to DISPOSED atomic, so only this path or a concurrent
                // dispose can win, and onError runs at most once.
                DisposableHandle previous = parent.getAndSet(DisposalState.DISPOSED);
                if (previous != DisposalState.DISPOSED) {
                    try {
                        parent.observer.onError(ex);
                    } finally {
                        // The handle held before the swap is disposed even if onError throws; null
                        // means no handle had been attached yet.
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                    delivered = true;
                }
            }
            // An error raised after disposal has no observer left to take it, so it goes to
            // reportError instead of being dropped.
            if (!delivered) {
                Preconditions.reportError(ex);
            }
        }
    }

    public static final class OperationEmitter
            extends AtomicReference<DisposableHandle>
            implements CompletionEmitter, DisposableHandle {

        public final CompletionObserver observer;

        public OperationEmitter(CompletionObserver observer) {
            this.observer = observer;
        }

        @Override
        public void dispose() {
            DisposalState.dispose(this);
        }

        @Override
        public String toString() {
            return String.format("", CreateOperation.OperationEmitter.class.getSimpleName(), super.toString());
        }
    }
}
