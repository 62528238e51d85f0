/*
 * Composes the smart-tools screen: it gets the HealthViewModel for this composition, turns its
 * three report flows into states and passes them to ContentLambda, all inside one restart group.
 */
package app.core

// The smart-tools screen (SmartToolsRoute), written plainly: the composable hosting ContentLambda
// kind 6 was missing. Its three cards read HealthViewModel's health, network and week reports.

fun SmartToolsScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1146672719)
    val viewModel = screenViewModel(HealthViewModel::class.java, composer)
    val health = FlowCollectKt.collectAsState(viewModel.healthReport, composer)
    val network = FlowCollectKt.collectAsState(viewModel.networkReport, composer)
    val week = FlowCollectKt.collectAsState(viewModel.weekReport, composer)
    ContentLambda(health, network, week).invoke(Insets(0f, 0f, 0f, 0f), composer, 0)
    // Must pair with the startRestartGroup above; returning between the two would leave the group
    // open.
    composer.endRestartGroup()
}
