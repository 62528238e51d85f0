/*
 * Result types for the phone's pairing lookup and approval, each a success or a failure carrying a
 * PairingStatus. createTokenGuard returns the stored session only when its accessToken equals the
 * given token, so a later check can tell whether that session is still the stored one.
 */
package app.core

import com.jalsavik.aegissole.core.network.PairingConsumer

/** What a pairing lookup or approval names: the TV's pairing token, as its QR payload carries it. */
class PairingToken(val code: String)

/**
 * Why a pairing lookup or approval failed, as the sheet words it (PairingScreenKt.statusMessage maps the
 * constants in this order to not_found, rate_limited, disabled, unauthenticated, network and internal).
 */
enum class PairingStatus { NotFound, RateLimited, Disabled, Unauthenticated, Network, Internal }

/** The repository's name for [PairingStatus]. */
typealias ErrorKind = PairingStatus

/** A lookup's answer: the TV's details, or why there are none. */
sealed class LookupResult

/**
 * Carries the TV's details, which PairingViewModel.lookUp turns into AwaitingApproval.
 */
class LookupSuccess(val consumer: PairingConsumer) : LookupResult()

/**
 * PairingViewModel.lookUp turns this into a new scanner session that shows the kind.
 */
class LookupFailure(val kind: ErrorKind) : LookupResult()

/** An approval's answer. */
sealed class ApproveResult

object ApproveSuccess : ApproveResult()

/**
 * PairingViewModel keeps the TV's details and shows this kind beside them as ConnectedEvent.
 */
class ApproveFailure(val kind: ErrorKind) : ApproveResult()

/** A recovered session after a 401: granted while it is still the stored one. */
sealed class ResolveOutcome

class ResolveGranted(val auth: Session) : ResolveOutcome()

class ResolveDenied : ResolveOutcome()

/**
 * A guard for [token]: the stored session while it still holds that access token (checked later with
 * [AuthManager.isSnapshotCurrent]), or null when the stored session has another token or none.
 */
fun AuthManager.createTokenGuard(token: String): Session? = currentSnapshot()?.takeIf { it.accessToken == token }
