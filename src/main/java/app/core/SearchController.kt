/*
 * Every submit follows one path: nextClaim numbers the attempt, and ClaimStepFunction with a step
 * kind checks the form and returns a request or null. authManager then runs the request, and the
 * result is folded back into that form's flow through errorOf. Each form owns one
 * MutableStateFlow, and every write replaces its value with a copy. Registration adds two
 * deadlines to its state, a resend cooldown and a verification poll window; tickResendCooldown and
 * the poll work from these.
 */
package app.core

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The auth view model: the sign-in form ([filterFlow]), registration with its code step ([registerFlow]),
 * sign-in by one-time code ([otpFlow]) and forgot password ([searchFlow]). Each submit is checked by its
 * [ClaimStepFunction] kind, which publishes the form's error or its loading state, and then runs against
 * [authManager]; a refused call shows the service's error code. A successful sign-in stores the session, and
 * the app's redirect leaves the auth screens by itself.
 */
class SearchController internal constructor(
    @JvmField val authManager: AuthManager,
    // The register form's invite code is kept (pending_invite) and claimed once signed in
    private val inviteCodes: InviteCodeStore?,
) : ViewModel() {
    /**
     * Without an invite store, a successful registration saves no code.
     */
    constructor(authManager: AuthManager) : this(authManager, null)


    @JvmField
    val filterFlow = MutableStateFlow(FilterState())

    @JvmField
    val registerFlow = MutableStateFlow(
        RegisterUiState("", "", "", "", false, false, false, null, false, "", 0L, 0, false, 0L)
    )

    /** The register state, as the verification poll ([PollingBackoffJob]) reads it. */
    val uiState: StateFlow<RegisterUiState> get() = registerFlow

    /** Until when the code step polls for the address confirmed elsewhere (0: no poll). */
    val lastAttemptMs: Long get() = registerFlow.value.verificationPollDeadlineMs

    @JvmField
    val otpFlow = MutableStateFlow(OtpUiState())

    @JvmField
    val searchFlow = MutableStateFlow(SearchState())

    // The form's states and inputs under the names ActionHandler2's cases 8 to 18 give them (a field's edit
    // runs under its input's lock; pendingWork's children are a running code request).
    @JvmField
    val queryState = searchFlow

    @JvmField
    val filterState = filterFlow

    @JvmField
    val otpState = otpFlow

    @JvmField
    val queryInput = FormInput()

    @JvmField
    val filterInput = FormInput()

    @JvmField
    val otpInput = FormInput()

    @JvmField
    val accountInput = FormInput()

    @JvmField
    val formInput = FormInput()

    /**
     * This is a SupervisorJob, so a failing child does not cancel the others or the job itself.
     */
    @JvmField
    val pendingWork: Job = SupervisorJob()

    private var claims = 0L

    /**
     * Pre-increment makes the first claim 1 and the next 2, so each submit carries a fresh number.
     */
    private fun nextClaim() = LongValue(++claims)

    /**
     * Null on success; a failure gives the AuthFailure's code, or "unknown_error" for any other
     * exception.
     */
    private fun errorOf(result: Result<*>): String? =
        result.exceptionOrNull()?.let { (it as? AuthFailure)?.code ?: "unknown_error" }

    // Sign in by password.
    fun onLoginEmail(value: String) {
        // Each edit replaces the whole state with a copy that carries the new value.
        filterFlow.value = FilterState.copy(filterFlow.value, value, null, false, null, 6)
    }

    fun onLoginPassword(value: String) {
        filterFlow.value = FilterState.copy(filterFlow.value, null, value, false, null, 5)
    }

    suspend fun signIn() {
        // A null from the step ends the submit without any service call.
        val request = ClaimStepFunction(this, 0).invoke(nextClaim()) as LoginSubmission? ?: return
        val result = authManager.signInWithPassword(request.email, request.password)
        // Success writes a null error, clearing one left from an earlier try.
        filterFlow.value = FilterState.copy(filterFlow.value, null, null, false, errorOf(result), 3)
    }

    // Registration and its code step.
    private fun updateRegister(change: (RegisterUiState) -> RegisterUiState) {
        registerFlow.value = change(registerFlow.value)
    }

    private fun registerField(email: String?, password: String?, confirm: String?, inviteCode: String?, mask: Int) =
        updateRegister { RegisterUiState.copy(it, email, password, confirm, inviteCode, false, false, false, null, null, 0L, 0, false, 0L, mask) }

    fun onRegisterEmail(value: String) = registerField(value, null, null, null, 0x3F7E)

    fun onRegisterPassword(value: String) = registerField(null, value, null, null, 0x3F7D)

    fun onRegisterConfirm(value: String) = registerField(null, null, value, null, 0x3F7B)

    fun onRegisterInviteCode(value: String) = registerField(null, null, null, value, 0x3F77)

    fun toggleRegisterLegalAccepted() = updateRegister {
        RegisterUiState.copy(it, null, null, null, null, !it.legalAccepted, false, false, null, null, 0L, 0, false, 0L, 0x3F6F)
    }

    fun onRegisterVerificationCode(value: String) = updateRegister {
        RegisterUiState.copy(it, null, null, null, null, false, false, false, null, value, 0L, 0, false, 0L, 0x3D7F)
    }

    suspend fun submitRegistration() {
        // Each form has its own step kind: 0 sign-in, 1 registration, 2 code request, 3 reset, 4
        // and 5 the two code checks.
        val request = ClaimStepFunction(this, 1).invoke(nextClaim()) as RegisterSubmission? ?: return
        val result = authManager.signUp(request.email, request.password)
        // A registration without a code replaces a code kept from an earlier one, which is not this account's.
        if (result.isSuccess) inviteCodes?.savePendingInviteCode(request.inviteCode.orEmpty())
        // Both deadlines build on this clock: with now at T, resend opens at T+60 000 ms and the
        // poll window ends at T+600 000 ms.
        val now = EncoderImpl.currentMillis(this)
        updateRegister {
            if (result.isSuccess) {
                // On success the code field is reset to empty for the new code.
                RegisterUiState.copy(it, null, null, null, null, false, false, false, null, "", now + RESEND_COOLDOWN_MS,
                    RESEND_COOLDOWN_S, false, now + VERIFICATION_POLL_MS, 0x005F)
            } else {
                RegisterUiState.copy(it, null, null, null, null, false, false, false, errorOf(result), null, 0L, 0, false, 0L, 0x3F5F)
            }
        }
    }

    suspend fun verifyRegistrationCode() {
        val request = ClaimStepFunction(this, 4).invoke(nextClaim()) as VerifyRequest? ?: return
        val result = authManager.verifySignupOtp(request.email, request.code)
        updateRegister {
            RegisterUiState.copy(it, null, null, null, null, false, false, false, errorOf(result), null, 0L, 0, false, 0L, 0x3F3F)
        }
    }

    /**
     * Signs in with the e-mail and password just registered: true once the address is confirmed (by the
     * mail's code elsewhere) and the session is stored. A check the user asked for shows the refusal.
     */
    suspend fun poll(manual: Boolean): Boolean {
        val state = registerFlow.value
        // Uses the e-mail trimmed and the password exactly as typed.
        val result = authManager.signInWithPassword(state.email.trim(), state.password)
        // Automatic polls fail silently so repeated checks don't keep showing an error; only a
        // manual check writes it.
        if (manual && result.isFailure) {
            updateRegister { RegisterUiState.copy(it, null, null, null, null, false, false, false, errorOf(result), null, 0L, 0, false, 0L, 0x3F7F) }
        }
        return result.isSuccess
    }

    suspend fun resendRegistrationCode() {
        val state = registerFlow.value
        // No resend happens before the code step is shown or while the cooldown is still counting.
        if (!state.checkEmail || state.resendCooldownSeconds > 0) return
        val result = authManager.resendSignupCode(state.email.trim())
        // The new deadline uses elapsedRealtime, the clock that tickResendCooldown counts against.
        val deadline = SystemClock.elapsedRealtime() + RESEND_COOLDOWN_MS
        updateRegister {
            if (result.isSuccess) {
                RegisterUiState.copy(it, null, null, null, null, false, false, false, null, null, deadline, RESEND_COOLDOWN_S, true, 0L, 0x237F)
            } else {
                RegisterUiState.copy(it, null, null, null, null, false, false, false, errorOf(result), null, 0L, 0, false, 0L, 0x3F7F)
            }
        }
    }

    /** Recomputes the seconds left before a new code may be asked for; 0 allows it. */
    fun tickResendCooldown() = updateRegister {
        // Rounds up to whole seconds: 1500 ms left shows 2, 1000 shows 1, and 0 or a passed
        // deadline shows 0.
        val left = ((it.resendCooldownDeadlineMs - SystemClock.elapsedRealtime() + 999) / 1000).coerceAtLeast(0L).toInt()
        RegisterUiState.copy(it, null, null, null, null, false, false, false, null, null, 0L, left, false, 0L, 0x37FF)
    }

    // Sign in by one-time code.
    fun onOtpEmail(value: String) {
        otpFlow.value = OtpUiState.copy(otpFlow.value, value, null, false, false, null, 14)
    }

    fun onOtpCode(value: String) {
        // Edits to the code are dropped while a request is loading.
        if (!otpFlow.value.loading) otpFlow.value = OtpUiState.copy(otpFlow.value, null, value, false, false, null, 13)
    }

    suspend fun requestOtp() {
        val request = ClaimStepFunction(this, 2).invoke(nextClaim()) as OtpRequest? ?: return
        val result = authManager.requestOtp(request.email)
        otpFlow.value = OtpUiState.copy(otpFlow.value, null, null, result.isSuccess, false, errorOf(result), 3)
    }

    suspend fun verifyOtp() {
        val request = ClaimStepFunction(this, 5).invoke(nextClaim()) as OtpSubmit? ?: return
        val result = authManager.verifyOtp(request.email, request.code)
        otpFlow.value = OtpUiState.copy(otpFlow.value, null, null, false, false, errorOf(result), 7)
    }

    // Forgot password.
    fun onResetEmail(value: String) {
        searchFlow.value = SearchState.copy(searchFlow.value, value, false, null, 2)
    }

    suspend fun requestPasswordReset() {
        val request = ClaimStepFunction(this, 3).invoke(nextClaim()) as ResetRequest? ?: return
        val result = PasswordUpdateRequest(this, request).run()
        // A new state keeps only the e-mail; the two flags become false and the call's success,
        // and the error comes from errorOf.
        searchFlow.value = SearchState(searchFlow.value.email, false, result.isSuccess, errorOf(result))
    }

    private companion object {
        /**
         * 60 seconds; the millisecond form is derived from it, so the two can't drift apart.
         */
        const val RESEND_COOLDOWN_S = 60
        const val RESEND_COOLDOWN_MS = RESEND_COOLDOWN_S * 1000L
        /**
         * Ten minutes, 600 000 ms: the window in which the code step polls for confirmation.
         */
        const val VERIFICATION_POLL_MS = 10 * 60 * 1000L
    }
}
