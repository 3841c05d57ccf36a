/*
 * Holds a callback together with the loader, key and load result it should receive, and delivers
 * them in one call to onLoaded when run, so the notification can be queued and executed later.
 */
package unnamed;

public final class CallbackRunnable2 implements Runnable
{
    private final ChunkLoader.LoadCallback callback;
    
    private final ChunkStore.Key key;
    
    private final ChunkLoader.LoadResult result;
    
    private ChunkLoader source;
    
    public CallbackRunnable2(ChunkLoader.LoadCallback loadCallback, ChunkLoader chunkLoader, ChunkStore.Key key, ChunkLoader.LoadResult result) {
        callback = loadCallback;
        source = chunkLoader;
        this.key = key;
        this.result = result;
    }
    
    @Override
    public final void run() {
        // The captured loader, key and result are passed through.
        callback.onLoaded(source, key, result);
    }
}
