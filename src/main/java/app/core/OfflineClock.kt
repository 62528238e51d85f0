package app.core

/** The wall clock the offline caches are aged by. */
class OfflineClock {
    /** Epoch seconds now. */
    fun nowSeconds(): Long = System.currentTimeMillis() / 1000L
}
