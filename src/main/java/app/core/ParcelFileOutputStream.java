/*
 * Builds one TrafficStoreAction from date and kind; every invoke hands the connection to it and
 * returns its result unchanged.
 */
package app.core;

/**
 * A statistics statement by kind on one date (TrafficStoreAction's, under the name TokenRepository gives
 * it): kind 7 makes the date's zeroed daily_usage row when there is none.
 */
public final class ParcelFileOutputStream implements SuspendFunction1 {
    private final TrafficStoreAction action;

    public ParcelFileOutputStream(String date, int kind) {
        this.action = new TrafficStoreAction(date, kind);
    }

    @Override
    public Object invoke(Object connection) {
        return action.invoke(connection);
    }
}
