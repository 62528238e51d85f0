/*
 * Static helpers for two rule kinds: fixed preference keys, a UTC day string for a timestamp, and
 * a pass-through store into a collector scope.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/**
 * The key and the store step of TrafficStoreAction kind 11 (its RuleUtils constructor), and the day key
 * and counter key that MultiLambda kind 17 prunes a scope by.
 */
public final class RuleUtils {
    public static final PreferenceKey valueKey = new PreferenceKey("value");

    /** Where MultiLambda kind 17 keeps how many sources have an entry for today. */
    public static final PreferenceKey counterKey = new PreferenceKey("count");

    /** The UTC day of an instant as an ISO date ("2024-05-01"). */
    public static String dayKey(long epochMillis) {
        // The UTC offset keeps the day boundary off the device zone: 0 gives "1970-01-01", and
        // 86_399_999 ms is still that day.
        return Instant.ofEpochMilli(epochMillis).atOffset(ZoneOffset.UTC).toLocalDate().toString();
    }

    /** Hands value to the scope's own store. */
    public static void storeValue(CollectorScope scope, String value) {
        scope.store(value);
    }
}
