/*
 * Running it only clears the given request store.
 */
package app.core

class LogoutTask(private val store: RequestStore) {

    suspend fun run() {
        store.clear()
    }
}
