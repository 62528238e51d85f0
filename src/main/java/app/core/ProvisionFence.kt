package app.core

/**
 * The research runtime's provisioning fence: while it is open a research registration may go on; a user connect
 * closes it first (TunnelActivator), as does the research provisioner itself when it refuses. This build opens it
 * nowhere: research connects are refused.
 */
class ProvisionFence {
    @Volatile
    var isOpen: Boolean = false
        private set

    fun close() {
        isOpen = false
    }
}
