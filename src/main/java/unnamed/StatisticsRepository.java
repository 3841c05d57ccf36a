/*
 * Loads the current blog's page views for the ranges 7DAYS, 30DAYS and all, and does nothing until
 * subscribed. Online, it asks the API, maps the answer to counts and keeps them in
 * SharedPreferences under keys built from the blog id. Offline, it reads those kept counts back.
 * The three counts are always written together, so the _ALL key alone shows whether any are kept.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrinix.android.blogger.v3.models.Pageviews;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * The current blog's page views: from the server when the device is online (and kept), the kept
 * ones when it is offline.
 */
public class StatisticsRepository {
    public static final List<String> RANGES = Arrays.asList("7DAYS", "30DAYS", "all");

    public final AppSettings cache;
    public final ApiService service;
    public final ConnectivityManager connectivity;
    public final StatisticsMapper mapper;

    public StatisticsRepository(AppSettings cache, ApiService service, ConnectivityManager connectivity,
                                StatisticsMapper mapper) {
        this.cache = cache;
        this.service = service;
        this.connectivity = connectivity;
        this.mapper = mapper;
    }

    /** Fails when the server does not answer with the counts, or when offline with none kept. */
    public Observable<StatisticsCounts> getViewCounts() {
        return UseCase.fromCallable(() -> {
            // For blog 20001 the keys are STATISTICS_20001_WEEK, STATISTICS_20001_MONTH and
            // STATISTICS_20001_ALL, so each blog keeps its own counts.
            String key = "STATISTICS_" + cache.getBlogId();
            SharedPreferences preferences = cache.getPreferences();
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (!preferences.contains(key + "_ALL")) {
                    throw new IOException("Offline, and no page views kept");
                }
                // Only _ALL was checked, so the week and month reads fall back to 0.
                return new StatisticsCounts(preferences.getLong(key + "_WEEK", 0),
                        preferences.getLong(key + "_MONTH", 0), preferences.getLong(key + "_ALL", 0));
            }
            // execute() makes the call synchronously on the thread the caller subscribed on.
            Response<Pageviews> response = service.getPageviews(cache.getBlogId(), RANGES).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Page views not loaded: HTTP " + response.code());
            }
            StatisticsCounts counts = mapper.map(response.body());
            // apply() writes in the background, so the counts are returned without waiting for the
            // write.
            preferences.edit().putLong(key + "_WEEK", counts.weekViews).putLong(key + "_MONTH", counts.monthViews)
                    .putLong(key + "_ALL", counts.allTimeViews).apply();
            return counts;
        });
    }
}
