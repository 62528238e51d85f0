package app.core;

/**
 * The statistics database's access object (StatisticsDatabase.statisticsDao()); its generated
 * implementation is TokenRepository, whose queries DayRepository runs.
 */
public interface StatisticsDao {
}
