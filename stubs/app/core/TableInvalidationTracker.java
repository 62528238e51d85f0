package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** Stand-in: Room's invalidation tracker as ActionHandler2 case 6 reads it (its lock and observers). */
public final class TableInvalidationTracker {
    public final ReentrantLock lock = new ReentrantLock();
    public final Map<Object, TableObserver> observers = new LinkedHashMap<>();
}
