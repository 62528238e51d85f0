/*
 * Scans bank.entries metadata words as groups of eight one-byte slots. For each byte below 128, it
 * stores the slot index in target and then emits that element.
 */
package app.core

internal class Utf8ScanTask(
    private val bank: ItemStore,
    private val target: FocusRect
) {
    suspend operator fun invoke(scope: Emitter) {
        val metadata = bank.entries.metadata
        val lastIndex = metadata.size - 2
        // Fewer than two metadata words means there is nothing to scan.
        if (lastIndex < 0) return
        var group = 0
        while (true) {
            var slot: Long = metadata[group]
            // Skip groups whose slots are all empty or deleted.
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                // The last group reads only 7 slots, then the scan stops.
                val bits = if (group == lastIndex) 7 else 8
                for (i in 0 until bits) {
                    if (slot and 0xFFL < 128L) {
                        // For example, group 2, slot 3 gives index 19.
                        val index = (group shl 3) + i
                        target.index = index
                        scope.emit(bank.entries.elements[index])
                    }
                    slot = slot shr 8
                }
                if (bits != 8) break
            }
            if (group != lastIndex) group++
            else break
        }
    }
}
