package app.core

import com.jalsavik.aegissole.core.network.PairingConsumer

/** What the pairing sheet (PairingSheetContent) shows. */
sealed class PairingUiState

/**
 * Scanning: the scanner (its session [code], a new one restarts it), with the last lookup's failure
 * ([consumer], shown first) or, when [retryable], the note that the scanned code was not a pairing code.
 */
class PairingFailure(
    @JvmField val code: Int,
    @JvmField val consumer: PairingStatus?,
    @JvmField val retryable: Boolean,
) : PairingUiState()

/** Looking the scanned pairing up. */
object SuccessState : PairingUiState()

/** The TV's details, waiting for approve or back to scan. */
class AwaitingApproval(@JvmField val consumer: PairingConsumer) : PairingUiState()

/** Approving the TV (both buttons off). */
class Connecting(@JvmField val consumer: PairingConsumer) : PairingUiState()

/** The approval failed ([details] says why); the TV's details stay for another try. */
class ConnectedEvent(@JvmField val consumer: PairingConsumer, @JvmField val details: PairingStatus) : PairingUiState()

/** Approved: the TV signs in at its next poll. */
object Skipped : PairingUiState()
