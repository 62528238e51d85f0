/*
 * Composes the residential section from three picker flows read as state: eligibility, the shown
 * directory and the request in progress. The header row is disabled, with a plan-requirement
 * subtitle, unless access is ELIGIBLE. Below it comes either one row per country or a single
 * message label, chosen by the shown result. Last comes one label for the request's progress or
 * error. Error keys become string resources through message, and any unknown key falls back to the
 * generic unavailable text.
 */
package app.core

import com.jalsavik.aegissole.R

/**
 * The residential section of the server lists (the phone's ServerListContent, SectionContent kind 5, and the TV's
 * LocationsScreen list), written plainly over ResidentialPickerViewModel: its row says what the plan gate requires;
 * a tap asks the picker for the directory (requestRefresh), whose refusal without the plan (PickerPlanRequired)
 * shows the code's message and calls [onPlanRequired] (the phone's upgrade, the TV's premium dialog). With the
 * plan the countries on offer are listed, and choosing one starts the picker's residential request, whose
 * progress or refusal shows under them.
 */
object ResidentialSectionUi {
    @JvmStatic
    fun section(picker: ResidentialPickerViewModel, onPlanRequired: Clock3, c: CoroutineScope3) {
        // All three flows are read here, so a new value from any of them redraws the section.
        val access = (FlowCollectKt.collectAsState(picker.stateFlow, c).value as AccessSnapshot).access
        val shown = FlowCollectKt.collectAsState(picker.pickerStateFlow, c).value
        val request = FlowCollectKt.collectAsState(picker.cancelStateFlow, c).value
        val eligible = access == PlanEligibility.ELIGIBLE
        // The requirement text is built only when not eligible; an eligible account passes null.
        val requires = if (eligible) null else Flows.stringResource(R.string.servers_locked_requires_tier,
            arrayOf<Any>(Flows.getString(R.string.subscription_platinum, c)), c)
        SettingsUi.SettingsToggleRow(Flows.getString(R.string.paywall_feature_residential, c), null, requires, null,
            false, !eligible, null, Clock3 {
                picker.requestRefresh()
                // onPlanRequired fires only if the picker's state is PickerPlanRequired at the
                // moment of the tap.
                if (picker.pickerState.value is PickerPlanRequired) onPlanRequired.now()
                UnitMarker.INSTANCE
            }, null, c, 0, 0)
        when (shown) {
            is PickerPlanRequired -> label(c, message("residential.error.platinum_required", c))
            is PickerFailure -> label(c, message(shown.messageKey, c))
            is PickerEmpty -> label(c, Flows.getString(R.string.residential_empty, c))
            is PickerList -> for (country in PickerRows.countries(shown)) {
                // A blank country name falls back to the code. For example, a blank name with code
                // DE and 4 nodes gives the hosts-count text for DE and 4.
                val name = country.country.ifBlank { country.countryCode }
                SettingsUi.SettingsToggleRow(Flows.stringResource(R.string.residential_hosts_count,
                    arrayOf<Any>(name, country.nodeCount), c), null, null, null, false, false, null,
                    Clock3 { picker.startResidentialRequest(country.countryCode, null); UnitMarker.INSTANCE }, null, c, 0, 0)
            }
            else -> Unit
        }
        // The request label goes under the list. CancelIdle and any unmatched state draw nothing.
        when (request) {
            is PickerErrorState -> label(c, message(request.messageKey, c))
            is ConnectingState -> label(c, Flows.stringResource(R.string.residential_connecting, arrayOf<Any>(request.countryCode), c))
            is PickerDialed -> label(c, Flows.stringResource(R.string.residential_dialed, arrayOf<Any>(request.countryCode), c))
            else -> Unit
        }
    }

    /** The text of a "residential.error.*" key. */
    @JvmStatic
    fun message(key: String, c: CoroutineScope3): String = Flows.getString(when (key) {
        "residential.error.platinum_required" -> R.string.residential_error_platinum_required
        "residential.error.auth" -> R.string.residential_error_auth
        "residential.error.account_deleted" -> R.string.residential_error_account_deleted
        "residential.error.host_unavailable" -> R.string.residential_error_host_unavailable
        "residential.error.no_hosts" -> R.string.residential_error_no_hosts
        "residential.error.network" -> R.string.residential_error_network
        "residential.error.malformed" -> R.string.residential_error_malformed
        else -> R.string.residential_error_unavailable
    }, c)

    /**
     * Only the text is given; every other Text argument keeps its default.
     */
    private fun label(c: CoroutineScope3, text: String) {
        TextComposables.Text(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
    }
}
