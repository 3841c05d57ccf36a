package unnamed;

/** A blog's page views: the last 7 days, the last 30 days and all time. */
public class StatisticsCounts {
    public final long weekViews;
    public final long monthViews;
    public final long allTimeViews;

    public StatisticsCounts(long weekViews, long monthViews, long allTimeViews) {
        this.weekViews = weekViews;
        this.monthViews = monthViews;
        this.allTimeViews = allTimeViews;
    }
}
