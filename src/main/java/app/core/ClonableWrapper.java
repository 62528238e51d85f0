/*
 * Wraps a RecordData: getRecord hands back the wrapped record, and clone returns whatever
 * duplicate() produces.
 */
package app.core;

public final class ClonableWrapper extends AbstractRecordWrapper implements CloneableRecord {
    @Override
    public final RecordData getRecord() {
        return this.record;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return duplicate();
    }

    public ClonableWrapper(RecordData recordData) {
        super(recordData);
    }
}
