/*
 * Runs the target's doWork on the target's own executor rather than on the thread that calls run.
 */
package unnamed;

public final class BackgroundTaskRunnable implements Runnable {

    public final BackgroundWorker target;

    public BackgroundTaskRunnable(BackgroundWorker owner) {
        this.target = owner;
    }

    @Override
    public final void run() {
        this.target.executor.execute(() -> this.target.doWork());
    }
}
