package app.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's sign-in state, read from the stored session: the secure preferences `aegissole_secure`
 * (`access_token`, `user_id`). A session is held while both are stored; the state follows every
 * change to those preferences.
 */
class AuthManager(context: Context) {

    val secureStorage: SharedPreferences =
        SecurePreferences.create(context, "aegissole_secure", KeyBuilder(context).useDefaultScheme().build())

    private val session = MutableStateFlow(readSession())

    /** The account whose session is stored, or null. */
    val sessionView: StateFlow<Session?> = session.asStateFlow()

    private val authState = MutableStateFlow(statusOf(session.value))

    /** Authenticated while a session is stored, else Unauthenticated. */
    @JvmField
    val authStateView: StateFlow<AuthStatus> = authState.asStateFlow()

    // Held here: the preferences keep their listeners only weakly.
    private val storageListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key == "access_token" || key == "user_id") {
            val current = readSession()
            session.value = current
            authState.value = statusOf(current)
        }
    }

    init {
        secureStorage.registerOnSharedPreferenceChangeListener(storageListener)
    }

    private fun readSession(): Session? {
        val token = secureStorage.getString("access_token", null)
        val userId = secureStorage.getString("user_id", null)
        if (token.isNullOrBlank() || userId.isNullOrBlank()) return null
        return Session(userId)
    }

    private fun statusOf(session: Session?): AuthStatus =
        if (session != null) Authenticated.INSTANCE else Unauthenticated.INSTANCE
}
