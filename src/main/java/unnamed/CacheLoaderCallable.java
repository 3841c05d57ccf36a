/*
 * Callable that returns a new CacheResult built from the source's data field, read when call runs
 * rather than at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CacheLoaderCallable implements Callable {

    public final CacheLoader source;

    @Override public final Object call() {
        CacheLoader source = this.source;
        return new CacheResult(source.data);
    }

    public CacheLoaderCallable(CacheLoader source) {

        this.source = source;


    }

}
