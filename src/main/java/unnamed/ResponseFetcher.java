/*
 * Fetches an input stream for a request. A URL that isBlocked rejects becomes an already-failed
 * task; any other goes to the primary fetcher, and an ExecutionException from it is handled
 * through Handlers.executionFailure with fallbackFetcher. Either task is then wrapped so that a
 * zzcgr failure is mapped through RequestMapper with fallbackFetcher. isBlocked consults the
 * settings only while AdDebugFlags is enabled.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.internal.ads.zzaqk;
import com.google.android.gms.internal.ads.zzcgr;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ResponseFetcher {

    public final Fetcher primaryFetcher;
    public final Fetcher fallbackFetcher;
    public final ResponseCache cache;
    public final Provider<ConfigStore> configProvider;

    public ResponseFetcher(
            final Fetcher primaryFetcher,
            final Fetcher fallbackFetcher,
            final ResponseCache cache,
            final Provider<ConfigStore> configProvider) {
        this.primaryFetcher = primaryFetcher;
        this.fallbackFetcher = fallbackFetcher;
        this.cache = cache;
        this.configProvider = configProvider;
    }


    public final Task<InputStream> fetchStream(zzaqk request) {

        final String url = request.d;
        zzq.zzkq();

        final boolean isBlocked = this.isBlocked(url);

        Task<InputStream> candidate;
        if (isBlocked) {
            zzcgr result = new zzcgr();
            // The blocked case fails with a zzcgr, so it reaches the same RequestMapper recovery
            // below as a zzcgr failure from the primary path.
            candidate = new ImmediateTask.Failed<>(result);

        } else {
            final Fetcher fetcher = this.primaryFetcher;
            candidate = Tasks.catching(((AbstractFetcher) fetcher).submit(new StreamTask(this, request)),
                    ExecutionException.class,
                    Handlers.executionFailure,
                    fallbackFetcher);
        }

        return Tasks.catching(candidate,
                zzcgr.class,
                new RequestMapper(this, request),
                fallbackFetcher);
    }

    private boolean isBlocked(final String url) {
        // The starting true is overwritten on every branch, so it never reaches the return
        // unchanged.
        boolean isBlocked = true;

        if (AdDebugFlags.isEnabled()) {
            isBlocked = AdServices.current.settings.get(ConfigKeys.ENABLE_FILTER);

            if (isBlocked) {
                boolean isAllowed = false;
                final String allowedList = AdServices.current.settings.get(ConfigKeys.ALLOWED_LIST);

                // Entries are split on ';' and compared to the whole URL with equals, so there is
                // no prefix or pattern matching; e.g. the list "a;b" allows only "a" or "b"
                // exactly.
                if (!allowedList.isEmpty()) {
                    final String[] allowedArray = allowedList.split(";");
                    for (final String allowed : allowedArray) {
                        isAllowed = allowed.equals(url);
                        if (isAllowed) {
                            break;
                        }
                    }
                }

                if (isAllowed) {
                    isBlocked = false;
                } else {
                    final String blockedList = AdServices.current.settings.get(ConfigKeys.BLOCKED_LIST);
                    // With an empty block list, isBlocked keeps the true it got from
                    // ENABLE_FILTER, so every URL not on the allow list is blocked; with a
                    // non-empty list, only an exact match leaves it true, e.g. list "x;y" with URL
                    // "z" ends false.
                    if (!blockedList.isEmpty()) {
                        final String[] blockedArray = blockedList.split(";");
                        for (final String blocked : blockedArray) {
                            isBlocked = blocked.equals(url);
                            if (isBlocked) {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // With debug flags off, no URL is blocked and the settings are not read.
            isBlocked = false;
        }

        return isBlocked;
    }
}
