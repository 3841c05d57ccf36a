/*
 * Groups a CacheConfig, a SyncSampleIndex and a SampleQueue fixed at construction, plus a mutable
 * int pendingCount that starts at zero and is never changed by code here.
 */
package unnamed;

public final class CacheHolder {
    public final CacheConfig primaryStore;
    public final SyncSampleIndex secondaryStore;
    public final SampleQueue networkClient;
    public int pendingCount;

    public CacheHolder(CacheConfig primaryStore, SyncSampleIndex secondaryStore, SampleQueue networkClient) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.networkClient = networkClient;
    }
}
