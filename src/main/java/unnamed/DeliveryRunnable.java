/*
 * Captures a callback target, its owning ChunkLoader and a result, so that posting this runnable
 * to a thread or handler later calls target.deliver(owner, result) there.
 */
package unnamed;

/**
 * Runnable that delivers a result to a ChunkLoader.LoadCallback.
 */
public final class DeliveryRunnable implements Runnable {

    private final ChunkLoader.LoadCallback target;
    private final ChunkResults.Result result;
    private ChunkLoader owner;

    public DeliveryRunnable(ChunkLoader.LoadCallback target, ChunkLoader container,
                            ChunkResults.Result result) {
        this.target = target;
        this.owner = container;
        this.result = result;
    }

    @Override
    public final void run() {
        target.deliver(owner, result);
    }

}
