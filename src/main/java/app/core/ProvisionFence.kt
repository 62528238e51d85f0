/*
 * Keeps one volatile flag that only open, closeFence and reset change. A write on one thread is
 * seen by readers on other threads. There is no compare-and-set, so the last call to run decides
 * the state.
 */
package app.core

/**
 * The research runtime's provisioning fence (component id 129): while it is open a research registration may go on.
 * The research start opens it (ViewModelStarter resets it, then its StartResearchBlock opens it); a user connect
 * closes it first (TunnelActivator). Nothing in this build builds ViewModelStarter, so the fence stays closed.
 */
class ProvisionFence {
    @Volatile
    var isOpen: Boolean = false
        /**
         * The private setter means only the methods below can change the flag.
         */
        private set

    fun open() {
        isOpen = true
    }

    fun closeFence() {
        isOpen = false
    }

    /** The research state goes back to its start before a new run: the fence closed. */
    fun reset() = closeFence()
}
