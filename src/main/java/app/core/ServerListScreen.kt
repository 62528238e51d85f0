package app.core

import androidx.lifecycle.viewmodel.CreationExtras
import com.jalsavik.aegissole.R

// The phone's server list (ServerListRoute), written plainly around the first commit's server row (ServerTierItem):
// the automatic location first, then one header per country (tapping it opens or closes the country) and, while
// open, its servers with their tier labels. A locked server's click shows its lock message (the tier it requires);
// choosing the automatic location or an unlocked server selects it (ServerListViewModel.selectServer, which switches
// a running tunnel) and goes back to Home, which shows the choice.

fun ServerListScreen(onDone: Clock3, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1906613340)
    val owner = OwnerLookup.current(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = ComposeUtils.t(ServerListViewModel::class.java, owner, null, OwnerKt.r(owner, composer),
        CreationExtras.Empty, composer) as ServerListViewModel
    val uiState = FlowCollectKt.collectAsState(viewModel.uiState, composer) as StateHolder
    val message = MaterialNodes.remember(composer) { Flows.mutableStateOf(null) } as StateHolder
    val upgradePrompt = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    val ui = uiState.value as ServerListUiState
    val column = composer.emit("column")
    composer.push(column)
    try {
        label(composer, Flows.getString(R.string.home_choose_node, composer))
        val autoName = Flows.getString(R.string.tv_automatic_location, composer)
        val chooseAuto = Clock3 {
            message.value = null
            viewModel.selectServer(autoLocationEntry(autoName))
            onDone.now()
        }
        SettingsUi.SettingsToggleRow(autoName, Flows.getString(R.string.tv_automatic_location_subtitle, composer), null, null,
            !ui.manualSelection, false, null, chooseAuto, null, composer, 0, 0)
        (message.value as? String)?.let { label(composer, it) }
        for (group in ui.countryGroups) {
            composer.startMovableGroup(-1029, group.countryCode)
            val header = composer.emit("row")
            header.onClick = { viewModel.toggleCountry(group.countryCode); kotlin.Unit }
            composer.push(header)
            label(composer, group.flagEmoji + " " + group.countryName)
            composer.pop()
            if (group.isExpanded) {
                val rows = ServerTierItem(group.servers, message, viewModel, onDone, upgradePrompt, message)
                for (index in group.servers.indices) {
                    composer.startMovableGroup(-1030, (group.servers[index] as ServerEntry).config.id)
                    rows.combine(ItemScope.INSTANCE, index, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
        }
    } finally {
        composer.pop()
    }
    composer.endRestartGroup()
}

private fun label(composer: CoroutineScope3, text: String) {
    TextComposables.Text(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}
