/*
 * Runs a guarded prefetch for one source. It checks foreground state, session and eligibility
 * before asking the source's service to refresh. Each outcome is logged under the Residential tag
 * with the source name.
 */
package app.core

internal suspend fun prefetchCoroutine2(background: Boolean, source: FeatureSessionHolder, sourceName: String) {
            val logger = Logs.logger
            try {
                // A background call stops unless the process lifecycle is at least STARTED;
                // foreground calls skip this check.
                if (background && processLifecycle.lifecycle.currentState.compareTo(FlowHolder.STARTED) < 0) {
                    logger.tag("Residential").debug("[prefetch] source=%s skipped background", sourceName)
                    return
                }
                // Solo consultar si hay sesión; sin plan se usa el valor por defecto
                val session = source.sessionOwner.currentSession()
                if (session != null) {
                    val plan = source.subscriptionManager.findSubscription(session) ?: SubscriptionDefaults.NONE
                    val result = FeatureAccessGate(source.feature.isEnabled(), true, plan)
                    // Only an ELIGIBLE result refreshes; any other result, like a missing session,
                    // logs not_eligible.
                    if (result == Eligibility.ELIGIBLE) {
                        logger.tag("Residential").debug("[prefetch] source=%s", sourceName)
                        source.service.refresh(background = true)
                    } else {
                        logger.tag("Residential").debug("[prefetch] source=%s skipped not_eligible", sourceName)
                    }
                } else {
                    logger.tag("Residential").debug("[prefetch] source=%s skipped not_eligible", sourceName)
                }
            } catch (t: Throwable) {
                // Any failure, including from refresh, is logged and swallowed, so the caller
                // never sees an exception.
                logger.tag("Residential").error(t, "[prefetch] source=%s failed", sourceName)
            }
        }
