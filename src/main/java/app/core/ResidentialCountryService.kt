/*
 * The contract a residential consumer reads and corrects: two StateFlows of what is on offer, a
 * reload that may honour a cache, and calls that prune entries after a failed dial or forget
 * everything. How pruning interacts with the next reload is left to the implementation.
 */
package app.core

import com.jalsavik.aegissole.core.residential.net.CountryRow
import com.jalsavik.aegissole.core.residential.net.HostRow
import kotlinx.coroutines.flow.StateFlow

/** The residential countries and hosts on offer, as [ResidentialConsumer] reads and corrects them (ActivityTracker). */
interface ResidentialCountryService {
    val countries: StateFlow<List<CountryRow>>
    val hosts: StateFlow<List<HostRow>>

    /** Reloads the lists; [force] skips a still-fresh cache. */
    suspend fun refresh(force: Boolean)

    /** A dial found nothing in [countryCode]. */
    fun markFailed(countryCode: String)

    /** A dial found the host [hostId] gone. */
    fun markHostUnavailable(hostId: String)

    /** Forgets both lists. */
    fun reset()
}
