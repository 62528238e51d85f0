package app.core

// The requests the auth view model's submit steps (ClaimStepFunction) hand on, each with the claim of the
// submit it belongs to.

/** Sign in by e-mail and password (kind 0). */
class LoginSubmission(@JvmField val claim: LongValue, @JvmField val email: String, @JvmField val password: String)

/** Ask for a one-time sign-in code (kind 2). */
class OtpRequest(@JvmField val claim: LongValue, @JvmField val email: String)

/** Ask for a password-reset mail (kind 3). */
class ResetRequest(@JvmField val claim: LongValue, @JvmField val email: String)

/** Confirm a sign-up by its 8-digit code (kind 4). */
class VerifyRequest(@JvmField val claim: LongValue, @JvmField val email: String, @JvmField val code: String)

/** Sign in by a one-time code (kind 5). */
class OtpSubmit(@JvmField val claim: LongValue, @JvmField val email: String, @JvmField val code: String)
