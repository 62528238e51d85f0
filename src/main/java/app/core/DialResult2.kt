package app.core

/**
 * What [ResidentialDialer.dial] answers. The success is [ConfigSuccess]; the failures below are
 * the answers [ResidentialConsumer] tells apart.
 */
interface DialResult2 {
    /** The country has no host to dial. */
    data class NoHosts(val countryCode: String) : DialResult2

    /** The pinned host is no longer available. */
    object HostUnavailable : DialResult2

    /** The server refused the country code's shape. */
    data class NoSuchCountry(val countryCode: String) : DialResult2

    /** The answer could not be read. */
    object MalformedResponse : DialResult2

    /** The residential feature is off on the server. */
    object FeatureDisabled : DialResult2

    /** No signed-in session to dial with. */
    object Unauthenticated : DialResult2

    /** The session changed or was revoked while dialing. */
    object SessionInvalidated : DialResult2

    /** The plan does not include residential exits (HTTP 403). */
    object Forbidden : DialResult2

    /** The account was deleted. */
    object AccountDeleted : DialResult2

    /** The server reported a conflicting dial. */
    data class Conflict(val message: String?) : DialResult2

    /** Any other HTTP failure. */
    data class HttpError(val statusCode: Int) : DialResult2
}
