package app.core

/** Asks the control plane for a residential exit in a country. */
fun interface ResidentialDialer {
    /**
     * Dials a host in [countryCode], [preferredHostId] when given. [onOwnerReserved] is called
     * once the host's telemetry owner is reserved, before the answer arrives.
     */
    suspend fun dial(
        countryCode: String,
        preferredHostId: String?,
        onOwnerReserved: (TelemetryOwner) -> Unit,
    ): DialResult2

    companion object {
        /**
         * The dialer of a build without the control plane's residential dial endpoint: every dial
         * answers that the feature is off there.
         */
        @JvmField
        val UNAVAILABLE = ResidentialDialer { _, _, _ -> DialResult2.FeatureDisabled }
    }
}
