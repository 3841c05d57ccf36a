/*
 * Delivers a stored load result to its callback when run, passing null as the first argument of
 * onResult.
 */
package unnamed;

public final class ResultRunnable implements Runnable {

    private final ChunkLoader.LoadCallback listener;
    private final ChunkLoader.LoadResult result;
    private ChunkLoader owner;

    public ResultRunnable(ChunkLoader.LoadCallback listener, ChunkLoader owner, ChunkLoader.LoadResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        this.listener.onResult(null, result);
    }
}
