/*
 * Keeps an Int in a Compose snapshot state record, so it can be copied between records and
 * snapshots.
 */
package app.core

import androidx.compose.runtime.snapshots.StateRecord

class IntStateStateRecord(
    var value: Int,
    snapshotId: Long,
) : StateRecord(snapshotId) {
    override fun assign(value: StateRecord) {
        // The cast throws if another record type is passed.
        this.value = (value as IntStateStateRecord).value
    }

    override fun create(snapshotId: Long): StateRecord = IntStateStateRecord(this.value, snapshotId)
}
