package app.core

/** Asks the control plane for a residential exit in a country (ControlPlaneDialer). */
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
}
