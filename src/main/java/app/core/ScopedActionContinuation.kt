/*
 * Marks the key in the store, then hands a store selector and action block to a library helper.
 */
package app.core

suspend fun runScopedAction(store: ActionStore, key: Any?, action: ActionRun) {
    store.markKey(key)
    val selector = StoreSelector(store, 1)
    val block = ScopedActionBlock(action, store, null)
    androidx.compose.material3.internal.a_2.a(selector, block)
}
