package app.core;

import java.util.Set;

/** Stand-in: Room's ObserverWrapper (the observed tables' ids and names, the observer). */
public final class TableObserver {
    public final int[] tableIds;
    public final String[] tableNames;
    public final Set<String> singleTableSet;
    public final ObserverDelegate observer;

    public TableObserver(int[] tableIds, String[] tableNames, ObserverDelegate observer) {
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        this.singleTableSet = tableNames.length == 0 ? java.util.Collections.emptySet() : java.util.Collections.singleton(tableNames[0]);
        this.observer = observer;
    }
}
