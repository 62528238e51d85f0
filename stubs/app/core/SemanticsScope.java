package app.core;

import java.util.LinkedHashMap;

/** Stand-in: the Compose semantics property receiver (SemanticsConfiguration): properties set by key. */
public class SemanticsScope {
    public final Properties properties = new Properties();

    public void set(Object key, Object value) {
        properties.put(key, value);
    }

    /** The properties, in the order they were set. */
    public static class Properties extends LinkedHashMap<Object, Object> {
        public boolean contains(Object key) {
            return containsKey(key);
        }
    }
}
