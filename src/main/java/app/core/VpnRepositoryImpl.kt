/*
 * Classifies a cache entry's age from wall-clock seconds and keeps no state of its own.
 */
package app.core

/** Age checks for the offline caches (the signed server catalog's among them). */
object VpnRepositoryImpl {

    /**
     * Ages a cache saved at [savedAtWall] (epoch seconds) at [nowWall]. The wall clock is not
     * trusted to run forward: a clock behind the highest wall time seen ([maxObservedWall]) or
     * behind the server time known when the cache was saved ([lastServerTime], 0 when unknown)
     * refuses the cache, and so does a save stamped in the future. Otherwise the age is FRESH up to
     * [soft] seconds, SOFT up to [hard], and HARD (with no reason) beyond.
     */
    fun age(
        savedAtWall: Long,
        lastServerTime: Long,
        nowWall: Long,
        maxObservedWall: Long,
        soft: Long,
        hard: Long,
    ): AgeVerdict {
        // The three refusals are tested in this order, so a rollback is reported even when the
        // save is also stamped in the future; each refusal carries an age of 0.
        if (nowWall < maxObservedWall) return AgeVerdict(AgeState.HARD, 0L, "clock_rollback")
        if (lastServerTime > 0L && nowWall < lastServerTime) return AgeVerdict(AgeState.HARD, 0L, "clock_behind_server")
        if (savedAtWall > nowWall) return AgeVerdict(AgeState.HARD, 0L, "saved_in_future")
        val ageSeconds = nowWall - savedAtWall
        val state = when {
            // Both bounds are inclusive. With soft 3600 and hard 86400, a save at 1000 read at
            // 4600 is 3600 seconds old and FRESH, and read at 5000 it is SOFT.
            ageSeconds <= soft -> AgeState.FRESH
            ageSeconds <= hard -> AgeState.SOFT
            else -> AgeState.HARD
        }
        return AgeVerdict(state, ageSeconds, null)
    }
}
