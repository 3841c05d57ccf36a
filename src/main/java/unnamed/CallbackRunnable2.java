package unnamed;

public final class CallbackRunnable2 implements Runnable
{
    private final ChunkLoader.LoadCallback callback;
    
    private final ChunkStore.Key key;
    
    private final ChunkLoader.LoadResult result;
    
    private ChunkLoader source;
    
    public CallbackRunnable2(ChunkLoader.LoadCallback loadCallback, ChunkLoader chunkLoader, ChunkStore.Key key, ChunkLoader.LoadResult result) {
        callback = loadCallback;
        this.key = key;
        this.result = result;
    }
    
    @Override
    public final void run() {
        // The captured key and result are passed through, and the first argument is always null.
        callback.onLoaded(null, key, result);
    }
}
