package app.core;

/** The key and the store step of TrafficStoreAction kind 11 (its RuleUtils constructor). */
public final class RuleUtils {
    public static final PreferenceKey valueKey = new PreferenceKey("value");

    /** Hands value to the scope's own store. */
    public static void storeValue(CollectorScope scope, String value) {
        scope.store(value);
    }
}
