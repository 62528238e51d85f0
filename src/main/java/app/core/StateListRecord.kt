/*
 * Holds one snapshot version of a list with its size and modification count, which assign copies
 * together under the global snapshot lock.
 */
package app.core

class StateListRecord<T>(
    id: Long,
    var stateList: ItemList<T>?
) : SnapshotRecord(id) {
    var size: Int = 0
    var modification: Int = 0

    override fun assign(value: SnapshotRecord) {
        synchronized(SnapshotGlobals.lock) {
            value as StateListRecord<T>
            this.stateList = value.stateList
            this.size = value.size
            this.modification = value.modification
        }
    }

    /**
     * The new record shares the current list, but its size and modification start again at zero.
     */
    override fun create(id: Long): SnapshotRecord = StateListRecord(id, stateList)
}
