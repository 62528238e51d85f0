/*
 * Keeps a Float in a chain of snapshot state records headed by state. Reads take the record
 * readable in the current snapshot. Writes hold SnapshotKt.lock while they get a writable record
 * for the current snapshot and store the value, then report the write after the lock is released.
 * prependStateRecord replaces the head, mergeRecords settles concurrent applies, and parceling
 * stores only the current float.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

public class FloatStateHolder(value: Float) :
    StateObjectImpl(), Parcelable, SnapshotMutableState<Float>, MutableFloatState, StateObject {

    override var floatValue: Float
        get() = (SnapshotKt.readable(state, this) as FloatStateRecord).value
        set(value) {
            val record = SnapshotKt.current(state) as FloatStateRecord
            // An unchanged value returns early, so no writable record is made and no write is
            // reported.
            if (record.value != value) {
                val current = state
                val snapshot: SnapshotContext
                synchronized(SnapshotKt.lock) {
                    snapshot = SnapshotKt.getCurrentSnapshot()
                    (SnapshotKt.writable(current, this, snapshot, record) as FloatStateRecord).value = value
                }
                // The write is reported after leaving the synchronized block, using the snapshot
                // captured inside it.
                SnapshotKt.notifyWrite(snapshot, this)
            }
        }
    
    override var value: Float
        get() = floatValue
        set(value) {
            floatValue = value
        }
    
    private var state: FloatStateRecord

    init {
        val snapshot = SnapshotKt.getCurrentSnapshot()
        val record = FloatStateRecord(value, snapshot.getGlobalWriteCount())
        // Outside a SnapshotContextMarker snapshot, a second record with the same value and write
        // count 1 is chained behind the head.
        if (snapshot !is SnapshotContextMarker) {
            record.next = FloatStateRecord(value, 1)
        }
        state = record
    }

    override val firstStateRecord: StateRecord
        get() = state

    override fun prependStateRecord(value: StateRecord) {
        state = value as FloatStateRecord
    }

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        // A conflicting apply merges only when both sides hold the same float; returning null
        // rejects the merge.
        if ((current as FloatStateRecord).value == (applied as FloatStateRecord).value) {
            return current
        }
        return null
    }

    override val policy: SnapshotMutationPolicy<Float>
        get() = structuralEqualityPolicy()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(floatValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FloatStateHolder> = ParcelCreatorFactory(12)
    }

    override fun toString(): String {
        return "MutableFloatState(value=${(SnapshotKt.current(state) as FloatStateRecord).value})@${hashCode()}"
    }
}
