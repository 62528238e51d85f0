/*
 * Composes the statistics screen: it collects the view model's stats state, turns it into
 * StatsData and lays out the four StatsContent cards in a column node centred horizontally.
 */
package app.core

// The statistics screen (StatisticsRoute), written plainly: the composable hosting StatsContent was
// missing. It shows StatisticsViewModel's state as StatsContent's four cards: lifetime, session, today, this week.

fun StatisticsScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-702185403)
    val viewModel = screenViewModel(StatisticsViewModel::class.java, composer)
    // The state's value is cast to TableInfoReader, so the flow must hold one or this throws.
    val state = FlowCollectKt.collectAsState(viewModel.statsState, composer).value as TableInfoReader
    val data = StatsData.from(state)
    val policy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48)
    composer.startReusableNode()
    // A node is created only while inserting; on recomposition the existing one is reused and only
    // its measure policy is set again.
    if (composer.inserting) composer.createNode(UiNodes.constructor) else composer.useNode()
    NodeUpdater.set(composer, UiNodes.setMeasurePolicy, policy)
    // Cards 0 to 3, drawn in that order, each with the same data.
    for (card in 0..3) {
        StatsContent(data, card).invoke(composer, 0)
    }
    // endNode closes the node opened by startReusableNode; it has to come before the restart group
    // ends.
    composer.endNode()
    composer.endRestartGroup()
}
