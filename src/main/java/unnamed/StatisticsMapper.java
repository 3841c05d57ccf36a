package unnamed;

import com.ixrinix.android.blogger.v3.models.Pageviews;

/** Reads the counts of the ranges 7DAYS, 30DAYS and all out of a Pageviews answer; a range it lacks counts 0. */
public class StatisticsMapper {

    public StatisticsCounts map(Pageviews pageviews) {
        long week = 0;
        long month = 0;
        long allTime = 0;
        for (Pageviews.Counts counts : pageviews.getCounts()) {
            if ("7DAYS".equalsIgnoreCase(counts.getTimeRange())) {
                week = counts.getCount();
            } else if ("30DAYS".equalsIgnoreCase(counts.getTimeRange())) {
                month = counts.getCount();
            } else if ("all".equalsIgnoreCase(counts.getTimeRange())) {
                allTime = counts.getCount();
            }
        }
        return new StatisticsCounts(week, month, allTime);
    }
}
