package app.core

internal class SlotScanner(private val owner: SlotHolder) {
    suspend fun SequenceScope<Any?>.scan() {
        val table = owner.table
        val items = table.elements
        val metadata = table.metadata
        // Iterates metadata.size - 1 control words; fewer than two words means nothing to scan.
        val groupCount = metadata.size - 2
        if (groupCount < 0) return
        for (group in 0..groupCount) {
            var control = metadata[group]
            // Skip groups whose control bytes are all empty or deleted; a byte below 0x80 marks a full slot.
            if ((control.inv() shl 7) and control and -9187201950435737472L != -9187201950435737472L) {
                // The final control word contributes only 7 slots.
                val slotsPerGroup = if (group == groupCount) 7 else 8
                for (slot in 0 until slotsPerGroup) {
                    if ((control and 0xFFL) < 128L) {
                        // Eight slots per control word, so group 2, slot 3 gives index 19.
                        val index = (group shl 3) + slot
                        yield(items[index])
                    }
                    control = control shr 8
                }
            }
        }
    }
}
