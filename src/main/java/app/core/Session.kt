/*
 * An account session compared by id alone, with a derived owner hash and an optional token and
 * generation set through the secondary constructors.
 */
package app.core

/**
 * The signed-in account a piece of state belongs to; two are the same account when their ids match. A snapshot
 * also carries the access token stored when it was read, for calls made on its behalf.
 */
data class Session(val id: String) {
    /** The account's id as the stores key it (LambdaAdapter kind 19). */
    @JvmField
    val ownerHash: String = OwnerHashes.hashOwner(id)

    var accessToken: String = ""
        private set

    constructor(id: String, accessToken: String) : this(id) {
        this.accessToken = accessToken
    }

    /** The sign-in this session comes from on this device: 1 for the first, one more for each later sign-in. */
    var generation: Long = 0L
        private set

    constructor(id: String, accessToken: String, generation: Long) : this(id, accessToken) {
        this.generation = generation
    }
}
