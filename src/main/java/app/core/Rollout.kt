/*
 * Holds one observable contact value; readers collect it, so any new value set on the state
 * reaches them without a reload.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Where the support card reads the support contact (e-mail, website, Telegram): a state that starts
 * at the built-in contact.
 */
class Rollout {
    @JvmField
    val contact: MutableStateFlow<SupportContact> = MutableStateFlow(SupportContact.SUPPORT)
}
