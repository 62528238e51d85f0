/*
 * A plain pair of a relay index and a started flag.
 */
package app.core;

/** A relay's index with whether it was started. */
public final class IndexedFlag {
    public final int index;
    /**
     * Boxed, so it may be null as well as true or false.
     */
    public final Boolean value;

    public IndexedFlag(int index, Boolean value) {
        this.index = index;
        this.value = value;
    }
}
