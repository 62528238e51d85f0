/*
 * A single-method interface, so a lambda can supply the current answer.
 */
package app.core

/** Whether residential exits are offered at all (Storage; the plan gate is checked apart from this). */
fun interface ResidentialFeatureFlags {
    fun isEnabled(): Boolean
}
