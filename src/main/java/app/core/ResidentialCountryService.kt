package app.core

import com.jalsavik.aegissole.core.residential.net.CountryRow
import com.jalsavik.aegissole.core.residential.net.HostRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The residential countries and hosts on offer, as [ResidentialConsumer] reads and corrects them. */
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

    /**
     * The lists of a build whose control plane serves no residential host directory: nothing is
     * on offer, so there is nothing to reload or correct.
     */
    class Unavailable : ResidentialCountryService {
        override val countries: StateFlow<List<CountryRow>> = MutableStateFlow<List<CountryRow>>(emptyList()).asStateFlow()
        override val hosts: StateFlow<List<HostRow>> = MutableStateFlow<List<HostRow>>(emptyList()).asStateFlow()

        override suspend fun refresh(force: Boolean) {}

        override fun markFailed(countryCode: String) {}

        override fun markHostUnavailable(hostId: String) {}

        override fun reset() {}
    }
}
