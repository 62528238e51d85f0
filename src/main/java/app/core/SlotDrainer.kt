/*
 * Follows the source set's linked entry order, storing each index in the output before sending
 * that slot's value to the channel.
 */
package app.core

class SlotDrainer(
    private val source: ScatterSetView,
    private val output: OutputSink
) {
    suspend fun invoke(channel: SlotChannel) {
        val storage = source.mutableSet
        val keys = storage.keys
        var index = storage.index
        while (index != Int.MAX_VALUE) {
            // The next index comes from bits 31 to 61 of the key word; Int.MAX_VALUE marks the end
            // of the chain.
            val next = ((keys[index] shr 31) and 0x7FFFFFFFL).toInt()
            output.position = index
            channel.send(source.mutableSet.values[index])
            index = next
        }
    }
}
