package app.core

/** Whether residential exits are offered at all (the plan gate is checked apart from this). */
fun interface ResidentialFeatureFlags {
    fun isEnabled(): Boolean

    companion object {
        /**
         * The switch of a build whose control plane serves no residential endpoints (dial, host
         * directory): the feature is off, and the consumer answers "residential.error.unavailable".
         */
        @JvmField
        val OFF = ResidentialFeatureFlags { false }
    }
}
