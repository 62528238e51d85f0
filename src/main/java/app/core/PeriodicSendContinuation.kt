/*
 * Invokes the owner's action once with the scope and the delay wrapped as a duration.
 */
package app.core

suspend fun periodicSend(owner: ListenerConfig, delayMillis: Long, scope: RequestBodyAppender) {
    owner.action.invoke(scope, DurationUtils(delayMillis))
}
