/*
 * Applies a stored close event by passing it to the item source's handle method and suspending
 * until that returns.
 */
package app.core

internal class ConfigApplier(private val source: ItemSource, private val event: CloseEvent) {
    suspend fun apply() {
        source.handle(event)
    }
}
