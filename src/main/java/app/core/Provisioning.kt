/*
 * Declares the results of provisioning and of a forced session refresh, plus the device
 * fingerprint. ProvisionResult is a plain interface, not sealed, so a when over it needs an else
 * branch, and CancelledResult implements it from outside. RefreshResult is sealed with exactly two
 * cases. hardwareDigest hashes seven Build fields into a 64-character hex string.
 */
package app.core

import android.os.Build
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import java.security.MessageDigest

// Device provisioning's results and inputs (AccountManager.provision).

/**
 * What provisioning this device gave: the control plane's answer itself ([com.jalsavik.aegissole.core.network.ProvisionResponse],
 * the tunnel credential) or one of these refusals and failures.
 */
interface ProvisionResult {
    /** The call failed for now (timeout, network, 5xx, an unreadable refusal): connect with the catalog credential, re-provision later. */
    class TransientError(val cause: Throwable) : ProvisionResult

    /** 403 device_limit_reached. */
    object DeviceLimitReached : ProvisionResult

    /** 403 subscription_required: no tunnel credential without an entitlement. */
    object SubscriptionRequired : ProvisionResult

    /** 403 account_deleted. */
    object AccountDeleted : ProvisionResult

    /** 409 device_cap_exceeded: the plan's device slots are full; [response] lists the devices. */
    class DeviceCapExceeded(val response: DeviceCapExceededResponse) : ProvisionResult

    /** No call made, or the session could not be recovered. */
    object Skipped : ProvisionResult
}

/** A forced session refresh: the new session, or the failure ([error]: the IOException or HttpException). */
sealed class RefreshResult {
    class Success(val session: Session) : RefreshResult()

    class Failure(val error: Throwable) : RefreshResult()
}

/** The device's fingerprint for provisioning: from build properties only (no IMEI, ANDROID_ID, IMSI or serial). */
class DeviceFingerprint {
    /**
     * This is a getter, so each read returns a new report, always with source "build".
     */
    val fingerprint: FingerprintReport
        get() = FingerprintReport("build")

    /** [ofdSource]: where the fingerprint comes from. */
    class FingerprintReport(val ofdSource: String)

    companion object {
        /** SHA-256 (hex) of the device's build properties. */
        @JvmStatic
        fun hardwareDigest(): String {
            // A null field becomes an empty string, so all seven slots keep their places. For
            // example, fields A, null and C give "A||C|..." rather than shifting C left.
            val source = listOf(Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE, Build.BOARD, Build.HARDWARE,
                Build.PRODUCT).joinToString("|") { it ?: "" }
            // toByteArray uses UTF-8, and SHA-256 yields 32 bytes. Formatting a Byte with %02x
            // treats it as unsigned, so -1 becomes "ff" and 10 becomes "0a", giving exactly 64
            // lowercase hex characters.
            return MessageDigest.getInstance("SHA-256").digest(source.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }
}

/** A provisioning the user cancelled. AccountManager returns none (its cancellation throws); the activator handles it. */
object CancelledResult : ProvisionResult
