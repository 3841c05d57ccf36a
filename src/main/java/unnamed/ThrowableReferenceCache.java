/*
 * Per-instance holder that pairs a concurrent map from ThrowableKey to lists of throwables, sized
 * for about ten concurrent writers, with a reference queue for throwables.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableReferenceCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> suppressedExceptions =
            new ConcurrentHashMap<ThrowableKey, List<Throwable>>(16, 0.75f, 10);

    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
