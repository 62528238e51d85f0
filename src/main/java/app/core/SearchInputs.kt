/*
 * An edit to a form field runs as a Runnable. SearchAction carries one field's new text and hands
 * it, by kind, to the matching SearchController handler. FormInput.post runs such an action while
 * holding its own lock, so edits posted through the same FormInput never interleave.
 */
package app.core

/** One of the auth form's inputs (ActionHandler2's cases 8 to 18): its lock, and post runs an edit under it. */
class FormInput {
    @JvmField
    val lock = Any()

    fun post(action: Runnable) = synchronized(lock) { action.run() }
}

/** An auth form field's edit (ActionHandler2's cases 11 and 14 to 18), by [kind]. */
class SearchAction(private val controller: SearchController, private val text: String, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind outside 0 to 4 reaches the else branch, so an unknown kind is treated as the
        // confirm edit.
        when (kind) {
            0 -> controller.onRegisterEmail(text)
            1 -> controller.onRegisterVerificationCode(text)
            2 -> controller.onRegisterPassword(text)
            3 -> controller.onOtpCode(text)
            4 -> controller.onRegisterInviteCode(text)
            else -> controller.onRegisterConfirm(text)
        }
    }
}
