/*
 * Invokes the owner's request action, or returns null when the request is null.
 */
package app.core

class ResolveSuspendAction(
    private val owner: Repository2,
) {
    suspend operator fun invoke() : Any? = owner.
    request?.let { it.action() }
}
