/*
 * Passes the value to the callback, then clears the target holder's value.
 */
package app.core

private class DelayedValueCallback(
    private val callback: suspend (Double) -> Unit,
    private val target: Holder
) {
    suspend fun run(value: Double) {
        callback(value)
        target.value = null
    }
}
