/*
 * Fetches the user through the view model, then clears two flags and sets the third to whether the
 * fetch failed.
 */
package app.core

import androidx.compose.runtime.MutableState

class UserLoader(
    private val owner: AccountViewModel,
    private val state: MutableState<Boolean>,
    private val source: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
) : SuspendLambda(2) {
    suspend fun reload() {
        val result = owner.fetchUser()
        state.value = false
        source.value = false
        loading.value = result.isFailure
    }
}
