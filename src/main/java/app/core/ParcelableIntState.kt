/*
 * Holds an Int in a snapshot-versioned record chain, reading through the current snapshot and
 * writing under snapshotLock with a write notification; parcels carry only the Int.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableIntState(value: Int) : StateObjectBase(), Parcelable, IntStateHolder, ValueSetter<Int>, SnapshotPolicyHolder {
    /**
     * The head record takes the current snapshot's id; outside a LocalSnapshotMarker snapshot, a
     * second record with the same value is chained behind it.
     */
    @JvmField var state: IntStateRecord = currentSnapshot().let { snapshot ->
        IntStateRecord(value, snapshot.id()).also { state ->
            if (snapshot !is LocalSnapshotMarker) {
                state.next = IntStateRecord(value, 1)
            }
        }
    }

    override var firstStateRecord: StateRecord
        get() = state
        set(value) { state = value as IntStateRecord }

    /**
     * Conflicting writes merge only when both sides hold the same value, keeping current;
     * differing values return null.
     */
    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord,
    ): StateRecord? =
        if ((current as IntStateRecord).value == (applied as IntStateRecord).value) {
            current
        } else {
            null
        }

    override val policy = structuralEquality

    override var value: Int
        get() = getIntValue()
        set(value) {
            setIntValue(value)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(getIntValue())
    }

    override fun getIntValue(): Int = state.readable(this).value

    override fun setIntValue(value: Int) {
        val current = state.current()
        // Equal values skip the write entirely, so no record is created and no write is notified.
        if (current.value != value) {
            val record = state
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                record.overwritableRecord(this, snapshot, current).value = value
            }
            // Notification happens after the lock is released, for the snapshot captured while
            // writing.
            notifyWrite(snapshot, this)
        }
    }

    override fun toString(): String = "MutableIntState(value=${state.current().value})@${hashCode()}"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableIntState> {
            override fun createFromParcel(parcel: Parcel): ParcelableIntState =
                ParcelableIntState(parcel.readInt())

            override fun newArray(size: Int): Array<ParcelableIntState?> = arrayOfNulls(size)
        }
    }
}
