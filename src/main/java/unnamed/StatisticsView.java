package unnamed;

/** The statistics screen: the blog's page views of the last week, the last month and all time. */
public interface StatisticsView {
}
