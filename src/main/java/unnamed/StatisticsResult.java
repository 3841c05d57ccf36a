package unnamed;

/** The outcome of loading the page views: the counts when it succeeded, null when it failed. */
public class StatisticsResult {
    public final boolean success;
    public final StatisticsCounts data;

    public StatisticsResult(boolean success, StatisticsCounts data) {
        this.success = success;
        this.data = data;
    }
}
