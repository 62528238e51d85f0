/*
 * Builds the server list column in a fixed order: a smart route item, an optional residential
 * section, the fleet header, an optional empty-fleet hint, then one header per country group plus
 * a card for each expanded group. It holds the view models, state holders and actions captured
 * from the screen and hands them to the block for each item. Each invoke rebuilds the item list
 * from the current UI state value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

public final class ServerListContent implements SuspendFunction1 {
    public final CoroutineScope coroutineScope;
    public final ComposeContent composeContent;
    public final ServerListViewModel serverListState;
    public final ResidentialPickerViewModel residentialState;
    public final ValueSetter measuringState;
    public final ValueSetter refreshingState;
    public final ValueSetter uiState;
    public final Clock3 refreshAction;
    public final Clock3 residentialAction;

    public ServerListContent(CoroutineScope coroutineScope, Clock3 clock3, Clock3 clock32, ValueSetter valueSetter, ValueSetter valueSetter2, ValueSetter valueSetter3, ResidentialPickerViewModel residentialPickerViewModel, ServerListViewModel serverListViewModel, ComposeContent composeContent) {
        this.residentialState = residentialPickerViewModel;
        this.serverListState = serverListViewModel;
        this.refreshAction = clock3;
        this.uiState = valueSetter;
        this.residentialAction = clock32;
        this.refreshingState = valueSetter2;
        this.measuringState = valueSetter3;
        this.coroutineScope = coroutineScope;
        this.composeContent = composeContent;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope LazyColumn = (LazyListScope) obj;
        Intrinsics.checkNotNullParameter(LazyColumn, "$this$LazyColumn");
        // Items are added in on-screen order, and this smart route item is always added first.
        LazyListScope.item$default(LazyColumn, "smart_route_auto", new ComposableBlock(916733544, new SectionContent(this.serverListState, this.refreshAction, this.uiState, 4), true), 2);
        // The residential section appears only when its view model reports the feature as enabled;
        // it shares refreshAction with the smart route item.
        if (this.residentialState.featureEnabled) {
            LazyListScope.item$default(LazyColumn, "residential_section", new ComposableBlock(734852867, new SectionContent(this.residentialState, this.refreshAction, this.residentialAction, 5), true), 2);
        }
        LazyListScope.item$default(LazyColumn, "fleet_header", new ComposableBlock(-171008545, new HeaderContent(3, this.refreshingState, this.measuringState), true), 2);
        // The hint is shown only when fleet mode is on but no fleet servers exist. uiState is read
        // again at each check, so these conditions and the loop below each see the value current
        // at that moment.
        if (((ServerListUiState) this.uiState.getValue()).fleetEnabled && !((ServerListUiState) this.uiState.getValue()).hasFleetServers) {
            LazyListScope.item$default(LazyColumn, "fleet_empty_hint", NotificationTypes.typeGamma, 2);
        }
        for (CountryGroupUi countryGroupUi : (List<CountryGroupUi>) ((ServerListUiState) this.uiState.getValue()).countryGroups) {
            // Keys are built from the country code, so DE gives header_DE and card_DE, and two
            // groups with the same code would produce the same keys.
            LazyListScope.item$default(LazyColumn, MiscUtils.concatStrings("header_", countryGroupUi.countryCode), new ComposableBlock(805479362, new HeaderContent(4, countryGroupUi, this.serverListState), true), 2);
            // A collapsed group adds only its header.
            if (countryGroupUi.isExpanded) {
                LazyListScope.item$default(LazyColumn, "card_" + countryGroupUi.countryCode, new ComposableBlock(1431247047, new ScreenContent(countryGroupUi, this.serverListState, this.refreshAction, this.coroutineScope, this.composeContent, 5), true), 2);
            }
        }
        return UnitMarker.INSTANCE;
    }
}
