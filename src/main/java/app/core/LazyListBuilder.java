/*
 * Builds list and transition content for Compose, with variant fixed by whichever constructor ran.
 * For segment input, it keeps a running float per item key in a shared FloatMap and turns it into
 * a TransitionSpec. For list-scope input, it appends the server rows in display order, reading
 * groups from the list state.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

// Variant 0 builds the transition spec for a keyed segment; variant 1 fills the server list.
public final class LazyListBuilder implements Function1 {
    /**
     * invoke casts store, host, model, callback and extra back to the types the matching
     * constructor took, so a field must never hold the other variant's type.
     */
    public final int variant;
    public final Object store;
    public final Object host;
    public final ValueSetter state;
    public final Object model;
    public final FunctionType callback;
    public final Object extra;
    public final StateHolder tracked;

    /**
     * Here store is the per-key float table and host supplies directionState. model, callback and
     * extra produce the enter, exit and size specs, and tracked holds the items eligible for an
     * animated spec.
     */
    public LazyListBuilder(FloatMap store, TransitionHost host, Function1 model, Function1 callback, Function1 extra, StateHolder tracked, ValueSetter state) {
        this.variant = 0;
        this.store = store;
        this.host = host;
        this.model = model;
        this.callback = (FunctionType) callback;
        this.extra = extra;
        this.tracked = tracked;
        this.state = state;
    }

    /**
     * Here state holds the ServerListState. model, callback, extra and tracked receive the view
     * model, clock and two setters.
     */
    public LazyListBuilder(ResidentialPickerViewModel store, HostContext host, ValueSetter state, ServerListViewModel model, Clock3 callback, ValueSetter extra, ValueSetter tracked) {
        this.variant = 1;
        this.store = store;
        this.host = host;
        this.state = state;
        this.model = model;
        this.callback = callback;
        this.extra = extra;
        this.tracked = tracked;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.variant) {
            case 0: {
                StateSegment it = (StateSegment) o;
                TransitionSpec spec;
                // Only a segment whose first item is in the tracked list gets an animated spec;
                // any other segment gets the fixed spec below.
                if (((List) this.tracked.getValue()).contains(it.first())) {
                    String str = ((KeyedItem) it.first()).key;
                    // A missing key reads as 0 and is also stored as 0, so later segments find it.
                    int index = ((FloatMap) this.store).findIndex(str);
                    float f = index >= 0 ? ((FloatMap) this.store).values[index] : 0.0f;
                    if (index < 0) {
                        ((FloatMap) this.store).put(str, 0.0f);
                    }
                    // When the key changes, the value steps by one: down if directionState or
                    // state is true, otherwise up. Example: first key stored at 2.0 with both
                    // flags false gives 3.0.
                    if (!Intrinsics.areEqual(((KeyedItem) it.second()).key, ((KeyedItem) it.first()).key)) {
                        f = ((Boolean) ((TransitionHost) this.host).directionState.getValue()).booleanValue() || ((Boolean) this.state.getValue()).booleanValue() ? f - 1.0f : f + 1.0f;
                    }
                    String value = ((KeyedItem) it.second()).key;
                    FloatMap floatMap = (FloatMap) this.store;
                    // The result is saved under the second item's key, so a chain of key changes
                    // accumulates across calls.
                    floatMap.put(value, f);
                    // The float is paired with the three specs that model, callback and extra
                    // produce from this same segment.
                    spec = new TransitionSpec((EnterSpec) ((Function1) this.model).invoke(it), (ExitSpec) ((Function1) this.callback).invoke(it), f, (SizeSpec) ((Function1) this.extra).invoke(it));
                } else {
                    EnterSpec enterSpec = EnterSpec.NONE;
                    ExitSpec exitSpec = ExitSpec.NONE;
                    // Value unused.
                    int marker = androidx.compose.animation.TransitionDefaults.marker;
                    // Untracked segments get no enter or exit animation, a value of 0 and a size
                    // spec at the default anchor.
                    spec = new TransitionSpec(enterSpec, exitSpec, 0.0f, new SizeSpec(AnchorPoint.DEFAULT));
                }
                return spec;
            }
            default: {
                LazyListContent content = (LazyListContent) o;
                // The receiver must be the list scope, and items appear in the order they are
                // added below.
                Intrinsics.checkNotNullParameter(content, "$this$LazyColumn");
                ServerListViewModel serverListViewModel = (ServerListViewModel) this.model;
                HostContext hostContext = (HostContext) this.host;
                ValueSetter listState = this.state;
                Clock3 clock3 = (Clock3) this.callback;
                ValueSetter valueSetter = (ValueSetter) this.extra;
                AutomaticRowContent automaticRowContent = new AutomaticRowContent(hostContext, listState, serverListViewModel, clock3, valueSetter);
                // The automatic row is always first. The residential row follows only when the
                // picker view model's showResidential is set.
                LazyListContent.addItem(content, "automatic", new SpringConfig(-780546731, automaticRowContent, true), 2);
                ResidentialPickerViewModel residentialPickerViewModel = (ResidentialPickerViewModel) this.store;
                if (residentialPickerViewModel.showResidential) {
                    LazyListContent.addItem(content, "residential", new SpringConfig(243460186, new BiCaptureLambda(5, residentialPickerViewModel, clock3), true), 2);
                }
                // Each country group adds a header keyed "header-" plus its country code. One item
                // per server follows, all sharing the list state, view model, clock and setters.
                for (CountryGroupUi countryGroupUi : (List<CountryGroupUi>) ((ServerListState) listState.getValue()).groups) {
                    String strConcat = MiscUtils.concatStrings("header-", countryGroupUi.countryCode);
                    LazyListContent.addItem(content, strConcat, new SpringConfig(-1141391685, new CaptureLambda(6, countryGroupUi), true), 2);
                    MappingFunction2 mappingFunction2 = new MappingFunction2(17);
                    List list = countryGroupUi.servers;
                    int size = list.size();
                    WrappedInput wrappedInput = new WrappedInput(22, mappingFunction2, list);
                    ListCaptureLambda listCaptureLambda = new ListCaptureLambda(7, list);
                    ValueSetter trackedState = (ValueSetter) this.tracked;
                    ServerTierItem serverTierItem = new ServerTierItem(list, listState, serverListViewModel, clock3, trackedState, valueSetter);
                    content.addItems(size, wrappedInput, listCaptureLambda, new SpringConfig(-632812321, serverTierItem, true));
                }
                // Groups is read again from the list state here. The placeholder is added with no
                // key, and only when there are no groups.
                if (((ServerListState) listState.getValue()).groups.isEmpty()) {
                    LazyListContent.addItem(content, null, ListComposableSingletons.emptyPlaceholder, 3);
                }
                return UnitMarker.INSTANCE;
            }
        }
    }
}
