/*
 * Wraps the statistics access object in one public final field; the constructor stores it
 * unchecked and does nothing else.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 79), which passes it these dependencies.
 */
public final class StatisticsRepository {
    public final StatisticsDao statisticsDao;

    public StatisticsRepository(StatisticsDao statisticsDao) {
        this.statisticsDao = statisticsDao;
    }
}
