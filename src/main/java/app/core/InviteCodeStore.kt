/*
 * Keeps one pending invite code in the store that pendingInviteStore yields for this context.
 * Saving runs the code through InitCallback.normalize before the edit, and reading takes the first
 * value emitted by the store's data flow.
 */
package app.core

import android.content.Context

internal class InviteCodeStore(private val context: Context) {

    suspend fun getPendingInviteCode(): String? {
        val kProperty = pendingInviteStoreProperties[0]
        val data = (pendingInviteStore.getValue(context, kProperty).store as StoreHolder).data()
        val firstValueFlow = FirstValueFlow(data, 2)
        // A stored value that is null, empty or only whitespace is reported as no pending code.
        val code = firstValue(firstValueFlow) as String?
        return if (code != null && !code.isBlank()) code else null
    }

    suspend fun savePendingInviteCode(code: String) {
        val normalized = InitCallback.normalize(code)
        val kProperty = pendingInviteStoreProperties[0]
        editStore(pendingInviteStore.getValue(context, kProperty), SavePendingCodeEdit(normalized))
    }

    companion object {
        val PENDING_INVITE_CODE_KEY: Key<String> = ListMerger.stringKey("pending_invite_code")
    }
}
