/*
 * Three enum constants naming a cache's age band, freshest first.
 */
package app.core

/** How old an offline cache is against its soft and hard limits: usable, usable but stale, or refused. */
enum class AgeState {
    FRESH,
    SOFT,
    HARD,
}
