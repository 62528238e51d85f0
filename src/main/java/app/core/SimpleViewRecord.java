/*
 * A ViewRecord built around a RecordSource, adding nothing to it.
 */
package app.core;

public final class SimpleViewRecord extends ViewRecord {
    public SimpleViewRecord(RecordSource wrapped) {
        super(wrapped);
    }
}
