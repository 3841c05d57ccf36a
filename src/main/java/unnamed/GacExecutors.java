/*
 * Holds one shared executor, built at class load by createPool(2, ...) with named threads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class GacExecutors {

    public static final ExecutorService EXECUTOR = ExecutorProviders.DEFAULT.createPool(2, new NamedThreadFactory("GAC_Executor"));

}
