/*
 * Supplies lazy-list item content as Function3 objects, whose kind picks what to draw.
 * SectionContent draws the automatic-location row or hands off to the residential section.
 * HeaderContent draws the servers' label or a tappable country header. Both cast their untyped
 * fields according to kind, so a caller must pair each kind with fields of the matching types;
 * both return the unit marker.
 */
package app.core

import com.jalsavik.aegissole.R
import kotlinx.coroutines.CoroutineScope

// The items of the phone's server list (PaywallScreen mode 1, ServerListContent), written plainly:
// their composables were missing. Each is a lazy item's content (item scope, composer, changed).

/**
 * Kind 4: the automatic location (model the ServerListViewModel, extra the list's state); choosing it selects it
 * and calls onSelected. Kind 5: the residential section (model the ResidentialPickerViewModel, extra the callback of its plan refusal):
 * ResidentialSectionUi.section.
 */
class SectionContent(
    @JvmField val model: Any?,
    @JvmField val onSelected: Clock3,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Any kind other than 4 takes the residential path.
        if (kind == 4) {
            val viewModel = model as ServerListViewModel
            // The list state is read through the ValueSetter at each composition, so the toggle
            // follows manualSelection as it changes.
            val ui = (extra as ValueSetter).getValue() as ServerListUiState
            val autoName = Flows.getString(R.string.tv_automatic_location, c)
            // The automatic entry is selected through selectServer like any other server, named
            // from the current string. onSelected runs only after the selection.
            val chooseAuto = Clock3 {
                viewModel.selectServer(autoLocationEntry(autoName))
                onSelected.now()
            }
            SettingsUi.SettingsToggleRow(autoName, Flows.getString(R.string.tv_automatic_location_subtitle, c), null, null,
                !ui.manualSelection, false, null, chooseAuto, null, c, 0, 0)
        } else {
            // The residential picker's section; without the plan, extra (the upgrade) follows the refusal
            ResidentialSectionUi.section(model as ResidentialPickerViewModel, extra as Clock3, c)
        }
        return UnitMarker.INSTANCE
    }
}

/**
 * Kind 3: the servers' header (its two flags are the list's dialogs). Kind 4: a country's header (flag and name);
 * a tap opens or closes the country.
 */
class HeaderContent(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Any kind other than 3 draws a country header.
        if (kind == 3) {
            listLabel(c, Flows.getString(R.string.home_choose_node, c))
        } else {
            val group = first as CountryGroupUi
            val viewModel = second as ServerListViewModel
            // The label is placed between push and pop of the row that holds the click handler.
            val header = c.emit("row")
            header.onClick = { viewModel.toggleCountry(group.countryCode); kotlin.Unit }
            c.push(header)
            listLabel(c, group.flagEmoji + " " + group.countryName)
            c.pop()
        }
        return UnitMarker.INSTANCE
    }
}

/**
 * Every Text option except the string is left at its default.
 */
private fun listLabel(composer: CoroutineScope3, text: String) {
    TextComposables.Text(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}
