package unnamed;

import android.net.ConnectivityManager;

import com.ixrinix.android.statistics.ui.StatisticsFragment;

/** What the statistics screen's graph makes: the view, the page views service, mapper and repository. */
public class FragmentModule {
    public final StatisticsFragment fragment;

    public FragmentModule(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    public StatisticsView provideView() {
        return fragment;
    }

    /** The v3 service that has the pageviews call. */
    public ApiService provideService(ApiService apiClient) {
        return apiClient;
    }

    public StatisticsMapper provideMapper() {
        return new StatisticsMapper();
    }

    public StatisticsRepository provideRepository(AppSettings cache, ApiService service,
                                                  ConnectivityManager connectivity, StatisticsMapper mapper) {
        return new StatisticsRepository(cache, service, connectivity, mapper);
    }
}
