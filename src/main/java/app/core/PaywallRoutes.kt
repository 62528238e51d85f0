/*
 * Builds the two PaywallScreen entries. Each one opens a restart group, gets its scope and view
 * models, remembers its local UI state, and invokes the screen with zero padding before closing
 * the group. The remembered states survive recomposition, so their initial values apply only when
 * the entry first enters the composition.
 */
package app.core

import com.jalsavik.aegissole.R

// The graph entries that build PaywallScreen: PaywallRoute (mode 0, the paywall) and ServerListRoute
// (mode 1, the phone's server list). The screen is the content under the scaffold's padding (none here).

/**
 * The paywall: billing monthly at first (true = monthly), Pro selected; subscribe and restore run on the screen's
 * scope (the main thread), the checkout's URL from the entry's CheckoutUrlBuilder.
 */
fun PaywallRouteScreen(composer: CoroutineScope3, changed: Int) {
    // Each entry uses its own group key, and this call must be paired with the endRestartGroup
    // below or the composer's group stack goes out of step.
    composer.startRestartGroup(-1471260017)
    val scope = ContextFactory.rememberCoroutineScope(composer)
    val checkoutUrlBuilder = screenViewModel(CheckoutUrlBuilder::class.java, composer)
    // remember runs the factory only once, so monthly billing and the Pro selection are starting
    // values that later writes replace.
    val monthlyState = MaterialNodes.remember(composer) { Flows.mutableStateOf(true) } as StateHolder
    val selectedTierState = MaterialNodes.remember(composer) { Flows.mutableStateOf(Tier.Pro) } as StateHolder
    // The restore messages are resolved here, during composition, and handed to the screen as
    // plain strings.
    val restoredText = Flows.stringResource(R.string.paywall_restore_found, composer)
    val nothingText = Flows.stringResource(R.string.paywall_restore_none, composer)
    PaywallScreen(scope, checkoutUrlBuilder, composer.context(), "", restoredText, nothingText, "", monthlyState, selectedTierState)
        .invoke(NO_PADDING, composer, 0)
    composer.endRestartGroup()
}

/**
 * The server list: choosing a server (or the automatic location) calls onSelected; the residential section's tap
 * without the plan it needs calls onUpgrade. Its two dialog flags start closed.
 */
fun ServerListRouteScreen(onSelected: Clock3, onUpgrade: Clock3, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1471260018)
    val scope = ContextFactory.rememberCoroutineScope(composer)
    val viewModel = screenViewModel(ServerListViewModel::class.java, composer)
    val residential = screenViewModel(ResidentialPickerViewModel::class.java, composer)
    val uiState = FlowCollectKt.collectAsState(viewModel.uiState, composer) as StateHolder
    // Both dialog flags start false and keep their value across recompositions.
    val firstDialog = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    val secondDialog = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    PaywallScreen(scope, callback(onSelected), callback(onUpgrade), uiState, firstDialog, secondDialog, residential, viewModel, null)
        .invoke(NO_PADDING, composer, 0)
    composer.endRestartGroup()
}

private val NO_PADDING = Insets(0f, 0f, 0f, 0f)

/**
 * Adapts a Clock3 to the Action0 the screen expects; each invoke calls now() and returns its
 * result.
 */
private fun callback(clock: Clock3): Action0 = object : Action0 {
    override fun invoke(): Any? = clock.now()
}
