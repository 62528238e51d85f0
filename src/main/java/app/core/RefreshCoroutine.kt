/*
 * Passes the token cache, entries and callback unchanged to DeviceSender.send.
 */
package app.core

internal suspend fun refreshCoroutine(cache: TokenRepository, entries: ArrayList<Any>, callback: Callback2) {
        DeviceSender.send(cache, entries, callback)
}
