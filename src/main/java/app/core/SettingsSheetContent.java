/*
 * A Compose content lambda shared by three UI blocks, chosen by kind according to the constructor
 * used: menu items for a device, a sheet dragged horizontally, and a bottom sheet showing an
 * account-linking flow. Each constructor stores its arguments in the same three generic slots plus
 * a state, and invoke casts them back according to kind. Every callback handed to child content is
 * cached in the composer's remembered slots and rebuilt only when one of its inputs reports a
 * change, so recompositions reuse the same objects. setAndAnimate pairs a state write with a
 * launched offset animation.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.Device;

import java.util.concurrent.atomic.AtomicInteger;

public final class SettingsSheetContent implements Function3 {
    // 0: device dropdown menu items, 1: draggable side sheet, 2: Telegram settings bottom sheet
    public final int kind;
    /**
     * Kind 0 stores the menu state here, kind 1 the expanded flag, and kind 2 the link-phase state
     * that chooses the content.
     */
    public final ValueSetter state;
    /**
     * Holds the primary action for kind 0, the coroutine scope for kind 1, and the close callback
     * for kind 2.
     */
    public final Object first;
    /**
     * Holds the secondary action for kind 0, the backdrop content for kind 1, and the view model
     * for kind 2.
     */
    public final Object second;
    /**
     * Holds the device for kind 0, the sheet content for kind 1, and the sheet-visible state for
     * kind 2.
     */
    public final Object third;

    /**
     * The device is stored in third, not second, and only its isCurrent flag is read.
     */
    public SettingsSheetContent(Clock3 primaryAction, Device device, Clock3 secondaryAction, ValueSetter menuState) {
        kind = 0;
        this.first = primaryAction;
        this.third = device;
        this.second = secondaryAction;
        this.state = menuState;
    }

    /**
     * Kind 1 casts first back to a CoroutineScope and second and third back to composable content,
     * so the argument types must match those casts.
     */
    public SettingsSheetContent(ValueSetter expanded, CoroutineScope scope, SpringConfig backdrop, SpringConfig content) {
        kind = 1;
        this.state = expanded;
        this.first = scope;
        this.second = backdrop;
        this.third = content;
    }

    /**
     * The argument order differs from the slot order: onClose goes to first and the view model
     * goes to second.
     */
    public SettingsSheetContent(TelegramLinkViewModel viewModel, Clock3 onClose, ValueSetter linkState, ValueSetter sheetVisible) {
        kind = 2;
        this.second = viewModel;
        this.first = onClose;
        this.state = linkState;
        this.third = sheetVisible;
    }

    /**
     * The flag is written synchronously before the launch, so it changes even if the launched job
     * is cancelled or has not yet run.
     */
    public static final void setAndAnimate(CoroutineScope scope, ValueSetter expanded, Animatable offset, float maxOffset, boolean open) {
        expanded.setValue(open);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OffsetAnimation(offset, open, maxOffset, null));
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        ValueSetter state = this.state;
        EmptyChain emptyChain = EmptyChain.INSTANCE;
        UnitMarker unit = UnitMarker.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object empty = ComposeInternals.EMPTY;
        // This value is ORed into the change mask when kind 1 finds its receiver changed.
        // Otherwise 2 is used.
        int changedFlag = 4;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                {
                    ColumnContentScope scope = (ColumnContentScope) receiver;
                    CoroutineScope3 composer = (CoroutineScope3) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenu");
                    // The block skips only when the masked bits equal 16 and the composer allows
                    // skipping. For example, changed 16 may skip, while changed 17 or 0 always
                    // emits again.
                    if ((changed & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        SpringConfig primaryLabel = DropdownLabels.primaryItem;
                        // Group keys are fixed integers. Each start must pair with its end so that
                        // the remembered slots read inside line up on every recomposition.
                        composer.startGroup(2038445643);
                        Clock3 primaryAction = (Clock3) first;
                        boolean primaryChanged = composer.changed(primaryAction);
                        Object primaryClick = composer.rememberedValue();
                        // The wrapper pairing the action with the menu state is rebuilt only when
                        // the action instance changes or the slot is new. Otherwise the cached
                        // wrapper is reused.
                        if (primaryChanged || primaryClick == empty) {
                            primaryClick = new DismissingAction(primaryAction, state, 3);
                            composer.updateRememberedValue(primaryClick);
                        }
                        Clock3 onPrimary = (Clock3) primaryClick;
                        composer.endGroup(false);
                        MenuItems.menuItem(primaryLabel, onPrimary, null, false, null, null, composer, 6);
                        // The secondary item is emitted only for a device that is not the current
                        // one. When it is skipped, its group is not started at all.
                        if (!((Device) third).isCurrent) {
                            SpringConfig secondaryLabel = DropdownLabels.secondaryItem;
                            composer.startGroup(2038457207);
                            Clock3 secondaryAction = (Clock3) second;
                            boolean secondaryChanged = composer.changed(secondaryAction);
                            Object secondaryClick = composer.rememberedValue();
                            if (secondaryChanged || secondaryClick == empty) {
                                secondaryClick = new DismissingAction(secondaryAction, state, 4);
                                composer.updateRememberedValue(secondaryClick);
                            }
                            Clock3 onSecondary = (Clock3) secondaryClick;
                            composer.endGroup(false);
                            MenuItems.menuItem(secondaryLabel, onSecondary, null, false, null, null, composer, 6);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    ConstraintsScope boxScope = (ConstraintsScope) receiver;
                    CoroutineScope3 composer = (CoroutineScope3) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(boxScope, "$this$BoxWithConstraints");
                    // When the receiver bits are unset, the receiver's own change check is folded
                    // in as 4 if changed or 2 if not. For example, changed 16 with an unchanged
                    // receiver becomes 18 and may skip, while a changed receiver gives 20, which
                    // masks to 16 and emits again.
                    if ((((changed & 6) == 0 ? changed | (!composer.changed(boxScope) ? 2 : changedFlag) : changed) & 0x13) == 18 && composer.isSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        long constraints = boxScope.constraints;
                        float maxWidthDp;
                        // An unbounded width becomes infinity. Infinity times 0.84 is still
                        // infinity, which exceeds the 380 cap, so the cap is used.
                        if (ConstraintsUtil.hasBoundedWidth(constraints)) {
                            int maxWidth = ConstraintsUtil.maxWidth(constraints);
                            maxWidthDp = boxScope.density.toDp(maxWidth);
                        } else {
                            maxWidthDp = Float.POSITIVE_INFINITY;
                        }
                        // The sheet takes 84% of the available width, capped at 380.
                        DpValue scaledWidth = new DpValue(maxWidthDp * 0.84F);
                        DpValue widthCap = new DpValue(380);
                        // For example, a max width of 400 dp scales to 336 and is kept, while 600
                        // scales to 504 and is replaced by 380.
                        DpValue sheetWidth = scaledWidth.compareTo(widthCap) > 0 ? widthCap : scaledWidth;
                        LocalKey densityKey = Locals.DENSITY;
                        ConstraintsScope.Density density = (ConstraintsScope.Density) composer.consume(densityKey);
                        float sheetWidthDp = sheetWidth.value;
                        // The sizes are converted to pixels with the current density on each
                        // composition. The 32 and 18 values only feed the sheet layer further
                        // down.
                        float sheetWidthPx = density.toPx(sheetWidthDp);
                        float handleWidthPx = ((ConstraintsScope.Density) composer.consume(densityKey)).toPx(32);
                        float handleInsetPx = ((ConstraintsScope.Density) composer.consume(densityKey)).toPx(18);
                        composer.startGroup(-1813755988);
                        Object offsetSlot = composer.rememberedValue();
                        ValueSetter expanded = this.state;
                        // The animatable is created once. It starts at the sheet width in pixels
                        // if expanded is already set, and at 0 otherwise. Later changes to the
                        // width or the flag do not recreate it.
                        if (offsetSlot == empty) {
                            offsetSlot = Animatable.animatedFloat(StateOps.isSet(expanded) ? sheetWidthPx : 0.0F);
                            composer.updateRememberedValue(offsetSlot);
                        }
                        Animatable offset = (Animatable) offsetSlot;
                        composer.endGroup(false);
                        Float effectKey = sheetWidthPx;
                        composer.startGroup(-1813753273);
                        // The non-short-circuit | makes every changed call run and record its
                        // input each time. With ||, a true first check would skip recording the
                        // later inputs.
                        boolean syncChanged = composer.changedInstance(offset) | composer.changedFloat(sheetWidthPx) | composer.changed(expanded);
                        Object syncSlot = composer.rememberedValue();
                        if (syncChanged || syncSlot == empty) {
                            syncSlot = new OffsetSync(offset, sheetWidthPx, expanded, null);
                            composer.updateRememberedValue(syncSlot);
                        }
                        Function2 syncEffect = (Function2) syncSlot;
                        composer.endGroup(false);
                        // sheetWidthPx is passed as the key of the launched effect that runs
                        // syncEffect.
                        ContextFactory.launchedEffect(composer, syncEffect, effectKey);
                        composer.startGroup(-1813748836);
                        Object draggingSlot = composer.rememberedValue();
                        // dragging starts false and is created only once. The same state object is
                        // handed to both the drag-start and drag-stop handlers.
                        if (draggingSlot == empty) {
                            draggingSlot = Flows.stateOf(Boolean.FALSE);
                            composer.updateRememberedValue(draggingSlot);
                        }
                        ValueSetter dragging = (ValueSetter) draggingSlot;
                        composer.endGroup(false);
                        composer.startGroup(-1813736313);
                        CoroutineScope scope = (CoroutineScope) first;
                        // The delta handler is rebuilt whenever the scope, the offset animatable
                        // or the sheet width changes.
                        boolean deltaChanged = composer.changedInstance(scope) | composer.changedInstance(offset) | composer.changedFloat(sheetWidthPx);
                        Object deltaSlot = composer.rememberedValue();
                        if (deltaChanged || deltaSlot == empty) {
                            deltaSlot = new DragDelta(scope, offset, sheetWidthPx);
                            composer.updateRememberedValue(deltaSlot);
                        }
                        Function1 onDelta = (Function1) deltaSlot;
                        composer.endGroup(false);
                        DragState dragState = DragSupport.rememberState(onDelta, composer);
                        float currentOffset = ((Number) offset.currentValue()).floatValue();
                        float progress;
                        // progress is the offset divided by the width, clamped to the range 0 to
                        // 1. For example, an offset of 168 over 336 gives 0.5. A zero width gives
                        // 0 instead of dividing by zero.
                        if (sheetWidthPx > 0.0F) {
                            progress = RangesKt.coerceIn(currentOffset / sheetWidthPx, 0.0F, 1.0F);
                        } else {
                            progress = 0.0F;
                        }
                        // The backdrop is shown while expanded is set, and also while the offset
                        // stays above 0 after expanded is cleared.
                        int showBackdrop = !StateOps.isSet(expanded) && !(currentOffset > 0.0F) ? 0 : 1;
                        boolean isExpanded = (Boolean) expanded.getValue();
                        composer.startGroup(-1813726453);
                        boolean backChanged = composer.changed(expanded) | composer.changedInstance(scope) | composer.changedInstance(offset) | composer.changedFloat(sheetWidthPx);
                        Object backSlot = composer.rememberedValue();
                        if (backChanged || backSlot == empty) {
                            backSlot = new SheetToggle(scope, expanded, offset, sheetWidthPx, 0);
                            composer.updateRememberedValue(backSlot);
                        }
                        Clock3 onBack = (Clock3) backSlot;
                        composer.endGroup(false);
                        // The back handler is enabled only while expanded, and it runs SheetToggle
                        // variant 0.
                        ContextFactory.backHandler(isExpanded, onBack, composer, 0, 0);
                        FillElement fillMax = androidx.compose.foundation.layout.c.c;
                        Axis horizontal = Axis.Horizontal;
                        composer.startGroup(-1813720076);
                        boolean startChanged = composer.changed(expanded);
                        Object startSlot = composer.rememberedValue();
                        if (startChanged || startSlot == empty) {
                            startSlot = new DragStartHandler(expanded, dragging, null);
                            composer.updateRememberedValue(startSlot);
                        }
                        Function3 onDragStarted = (Function3) startSlot;
                        composer.endGroup(false);
                        composer.startGroup(-1813717903);
                        // The start handler depends only on expanded. The stop handler also
                        // depends on the offset, the scope and the width, and it receives dragging
                        // and the expanded state.
                        boolean stopChanged = composer.changedInstance(offset) | composer.changed(expanded) | composer.changedInstance(scope) | composer.changedFloat(sheetWidthPx);
                        Object stopSlot = composer.rememberedValue();
                        if (stopChanged || stopSlot == empty) {
                            ValueSetter expandedState = this.state;
                            CoroutineScope stopScope = (CoroutineScope) first;
                            stopSlot = new ThresholdCheck(offset, sheetWidthPx, dragging, stopScope, expandedState, null);
                            composer.updateRememberedValue(stopSlot);
                        }
                        Function3 onDragStopped = (Function3) stopSlot;
                        composer.endGroup(false);
                        // The drag modifier sits on the full-size outer box, so horizontal drags
                        // anywhere inside it feed dragState.
                        ContextChain dragModifier = DragSupport.draggable(fillMax, dragState, horizontal, false, false, onDragStarted, onDragStopped, 156);
                        BoxAlign boxAlign = CompilerOps.boxAlign;
                        LayoutPolicy outerPolicy = BoxLayout.measurePolicy(boxAlign, false);
                        int outerKey = composer.compoundKeyHash;
                        LocalsMap outerLocals = composer.currentLocals();
                        ContextChain outerModifier = Builders.materialize(composer, dragModifier);
                        NodeFactory.COMPANION.getClass();
                        NodeConstructor constructor = NodeOps.CONSTRUCTOR;
                        // Node emission keeps a fixed order: start the node, create or reuse it,
                        // then set the policy, locals, key hash and modifier. A matching
                        // endGroup(true) closes it later.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = NodeOps.SET_POLICY;
                        StateOps.applyUpdate(composer, setPolicy, outerPolicy);
                        NodeSetter setLocals = NodeOps.SET_LOCALS;
                        StateOps.applyUpdate(composer, setLocals, outerLocals);
                        KeySetter setKeyHash = NodeOps.SET_KEY_HASH;
                        // The key hash is written only on insert or when the remembered value
                        // differs from the current compound key.
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerKey)) {
                            MiscUtils.writeIntPair(outerKey, composer, outerKey, setKeyHash);
                        }
                        NodeSetter setModifier = NodeOps.SET_MODIFIER;
                        StateOps.applyUpdate(composer, setModifier, outerModifier);
                        composer.startGroup(-1894522934);
                        // This group is started even when no backdrop is drawn, which keeps the
                        // group structure the same in both cases.
                        if (showBackdrop != 0) {
                            composer.startGroup(-1894518681);
                            boolean backdropChanged = composer.changedFloat(currentOffset) | composer.changedFloat(sheetWidthPx);
                            Object backdropSlot = composer.rememberedValue();
                            if (backdropChanged || backdropSlot == empty) {
                                backdropSlot = new BackdropLayer(currentOffset, sheetWidthPx);
                                composer.updateRememberedValue(backdropSlot);
                            }
                            Function1 backdropBlock = (Function1) backdropSlot;
                            composer.endGroup(false);
                            ContextChain backdropLayer = androidx.compose.ui.graphics.a_2.a(fillMax, backdropBlock);
                            composer.startGroup(-1894516207);
                            ContextChain backdropSemantics;
                            // When expanded, the backdrop keeps its semantics. When not expanded
                            // (it is shown only because the offset is still positive), its
                            // semantics are cleared and set by SemanticsBlock 6.
                            if ((Boolean) expanded.getValue()) {
                                backdropSemantics = emptyChain;
                            } else {
                                composer.startGroup(-1894514533);
                                Object clearSlot = composer.rememberedValue();
                                if (clearSlot == empty) {
                                    clearSlot = new SemanticsBlock(6);
                                    composer.updateRememberedValue(clearSlot);
                                }
                                Function1 clearBlock = (Function1) clearSlot;
                                composer.endGroup(false);
                                AtomicInteger semanticsIds = SemanticsIds.NEXT_ID;
                                backdropSemantics = new ClearAndSetSemanticsElement(clearBlock);
                            }
                            composer.endGroup(false);
                            ContextChain backdropModifier = backdropLayer.plus(backdropSemantics);
                            LayoutPolicy backdropPolicy = BoxLayout.measurePolicy(boxAlign, false);
                            int backdropKey = composer.compoundKeyHash;
                            LocalsMap backdropLocals = composer.currentLocals();
                            ContextChain backdropNode = Builders.materialize(composer, backdropModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            StateOps.applyUpdate(composer, setPolicy, backdropPolicy);
                            StateOps.applyUpdate(composer, setLocals, backdropLocals);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), backdropKey)) {
                                MiscUtils.writeIntPair(backdropKey, composer, backdropKey, setKeyHash);
                            }
                            StateOps.applyUpdate(composer, setModifier, backdropNode);
                            // The backdrop content receives the sheet width in dp, for example
                            // 336, with 0 as its change flags.
                            DpValue backdropWidth = new DpValue(sheetWidthDp);
                            Integer backdropFlags = 0;
                            ((SpringConfig) second).invoke(backdropWidth, composer, backdropFlags);
                            composer.endGroup(true);
                        }
                        composer.endGroup(false);
                        composer.startGroup(-1894507394);
                        // Any change to the offset, handle width, handle inset or progress
                        // rebuilds the sheet layer block.
                        boolean sheetChanged = composer.changedFloat(currentOffset) | composer.changedFloat(handleWidthPx) | composer.changedFloat(handleInsetPx) | composer.changedFloat(progress);
                        Object sheetSlot = composer.rememberedValue();
                        if (sheetChanged || sheetSlot == empty) {
                            sheetSlot = new SheetLayer(currentOffset, handleWidthPx, handleInsetPx, progress);
                            composer.updateRememberedValue(sheetSlot);
                        }
                        Function1 sheetBlock = (Function1) sheetSlot;
                        composer.endGroup(false);
                        ContextChain sheetLayer = androidx.compose.ui.graphics.a_2.a(fillMax, sheetBlock);
                        composer.startGroup(-1894491439);
                        ContextChain sheetSemantics;
                        // The sheet clears its semantics when expanded, while the backdrop does so
                        // when not expanded, so at most one of the two layers has cleared
                        // semantics at a time.
                        if ((Boolean) expanded.getValue()) {
                            composer.startGroup(-1894490213);
                            Object clearSlot = composer.rememberedValue();
                            if (clearSlot == empty) {
                                clearSlot = new SemanticsBlock(7);
                                composer.updateRememberedValue(clearSlot);
                            }
                            Function1 clearBlock = (Function1) clearSlot;
                            composer.endGroup(false);
                            AtomicInteger semanticsIds = SemanticsIds.NEXT_ID;
                            sheetSemantics = new ClearAndSetSemanticsElement(clearBlock);
                        } else {
                            sheetSemantics = emptyChain;
                        }
                        composer.endGroup(false);
                        ContextChain sheetModifier = sheetLayer.plus(sheetSemantics);
                        LayoutPolicy sheetPolicy = BoxLayout.measurePolicy(boxAlign, false);
                        int sheetKey = composer.compoundKeyHash;
                        LocalsMap sheetLocals = composer.currentLocals();
                        ContextChain sheetNode = Builders.materialize(composer, sheetModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        StateOps.applyUpdate(composer, setPolicy, sheetPolicy);
                        StateOps.applyUpdate(composer, setLocals, sheetLocals);
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), sheetKey)) {
                            MiscUtils.writeIntPair(sheetKey, composer, sheetKey, setKeyHash);
                        }
                        StateOps.applyUpdate(composer, setModifier, sheetNode);
                        composer.startGroup(1565506440);
                        boolean toggleChanged = composer.changed(expanded) | composer.changedInstance(scope) | composer.changedInstance(offset) | composer.changedFloat(sheetWidthPx);
                        Object toggleSlot = composer.rememberedValue();
                        if (toggleChanged || toggleSlot == empty) {
                            // Variant 1 is the toggle handed to the sheet content. Variant 0
                            // handles back presses and variant 2 handles scrim clicks.
                            toggleSlot = new SheetToggle(scope, expanded, offset, sheetWidthPx, 1);
                            composer.updateRememberedValue(toggleSlot);
                        }
                        Clock3 onToggle = (Clock3) toggleSlot;
                        composer.endGroup(false);
                        Integer contentFlags = 0;
                        ((SpringConfig) third).invoke(onToggle, composer, contentFlags);
                        composer.startGroup(1565507957);
                        // The scrim exists only while the offset is positive. Its black alpha is
                        // progress times 0.1, so progress 0.5 gives 0.05.
                        if (currentOffset > 0.0F) {
                            ContextChain scrim = androidx.compose.foundation.a_2.b(fillMax, Colors.withAlpha(progress * 0.1F, Colors.BLACK), Shapes.RECTANGLE);
                            composer.startGroup(1565517023);
                            Object interactionSlot = composer.rememberedValue();
                            // The interaction tracker is created once with no change keys, unlike
                            // the click handler that follows it.
                            if (interactionSlot == empty) {
                                interactionSlot = new InteractionTracker();
                                composer.updateRememberedValue(interactionSlot);
                            }
                            InteractionTracker interactions = (InteractionTracker) interactionSlot;
                            composer.endGroup(false);
                            composer.startGroup(1565520905);
                            boolean scrimChanged = composer.changed(expanded) | composer.changedInstance(scope) | composer.changedInstance(offset) | composer.changedFloat(sheetWidthPx);
                            Object scrimSlot = composer.rememberedValue();
                            if (scrimChanged || scrimSlot == empty) {
                                scrimSlot = new SheetToggle(scope, expanded, offset, sheetWidthPx, 2);
                                composer.updateRememberedValue(scrimSlot);
                            }
                            Clock3 onScrimClick = (Clock3) scrimSlot;
                            composer.endGroup(false);
                            BoxLayout.box(androidx.compose.foundation.a_2.d(scrim, interactions, null, false, null, onScrimClick, 28), composer, 0);
                        }
                        // These calls close the scrim group, then the sheet node, then the outer
                        // box node, in that order.
                        composer.endGroup(false);
                        composer.endGroup(true);
                        composer.endGroup(true);
                    }
                    return unit;
                }
            default:
                {
                    ColumnContentScope scope = (ColumnContentScope) receiver;
                    CoroutineScope3 composer = (CoroutineScope3) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    // Any kind other than 0 or 1 falls to this branch.
                    Intrinsics.checkNotNullParameter(scope, "$this$ModalBottomSheet");
                    if ((changed & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ContextChain columnModifier = androidx.compose.foundation.layout.b.h(Insets.barsPadding(androidx.compose.foundation.layout.c.b(emptyChain,
                                1.0F)), 24, 16);
                        CrossAlign centered = CompilerOps.columnAlign;
                        Spacing top = Arrangements.TOP;
                        ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12), centered, composer, 54);
                        int columnKey = composer.compoundKeyHash;
                        LocalsMap columnLocals = composer.currentLocals();
                        ContextChain columnNode = Builders.materialize(composer, columnModifier);
                        NodeFactory.COMPANION.getClass();
                        NodeConstructor constructor = NodeOps.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        StateOps.applyUpdate(composer, NodeOps.SET_POLICY, columnPolicy);
                        StateOps.applyUpdate(composer, NodeOps.SET_LOCALS, columnLocals);
                        KeySetter setKeyHash = NodeOps.SET_KEY_HASH;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                            MiscUtils.writeIntPair(columnKey, composer, columnKey, setKeyHash);
                        }
                        StateOps.applyUpdate(composer, NodeOps.SET_MODIFIER, columnNode);
                        String title = Flows.string(R.string.settings_telegram_title, composer);
                        LocalKey typographyKey = ThemeLocals.TYPOGRAPHY;
                        TextViews.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyKey)).titleStyle,
                                composer, 0, 0, 65534);
                        // The link phase picks one of five views: loading, ready, linking, pending
                        // or failed. Any other phase opens and closes an empty group and then
                        // throws.
                        LinkPhase linkState = (LinkPhase) state.getValue();
                        // Loading is matched by equality with its singleton, while the other
                        // phases are matched by type.
                        if (Intrinsics.areEqual(linkState, LinkLoading.INSTANCE)) {
                            composer.startGroup(-2116633131);
                            DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(emptyChain, 4));
                            ProgressIndicators.linear(null, 0L, 2, 0L, 0, composer, 384, 27);
                            composer.endGroup(false);
                        } else {
                            boolean isReady = linkState instanceof LinkReady;
                            TelegramLinkViewModel viewModel = (TelegramLinkViewModel) second;
                            if (isReady) {
                                composer.startGroup(1178653988);
                                BindingStatus info = ((LinkReady) linkState).info;
                                composer.startGroup(1178656381);
                                boolean viewModelChanged = composer.changedInstance(viewModel);
                                Object startSlot = composer.rememberedValue();
                                if (viewModelChanged || startSlot == empty) {
                                    // The start reference is rebuilt only when the view model
                                    // instance changes.
                                    startSlot = new MethodRef(0, viewModel, TelegramLinkViewModel.class, "startLinking", "startLinking()V", 0, 2);
                                    composer.updateRememberedValue(startSlot);
                                }
                                FunctionReferenceImpl startRef = (FunctionReferenceImpl) startSlot;
                                composer.endGroup(false);
                                Clock3 onStart = (Clock3) startRef;
                                composer.startGroup(1178658402);
                                Object closeSlot = composer.rememberedValue();
                                // The close callback is created once with no change key, so it
                                // keeps the sheetVisible object read from third on the first
                                // composition.
                                if (closeSlot == empty) {
                                    ValueSetter sheetVisible = (ValueSetter) third;
                                    closeSlot = new StateCallback(22, sheetVisible);
                                    composer.updateRememberedValue(closeSlot);
                                }
                                Clock3 onClose = (Clock3) closeSlot;
                                composer.endGroup(false);
                                TelegramLinkViews.readyContent(info, onStart, onClose, composer, 384);
                                composer.endGroup(false);
                            } else if (linkState instanceof LinkingState) {
                                composer.startGroup(-2116168131);
                                String linkingText = Flows.string(R.string.settings_telegram_linking, composer);
                                TextStyleValue bodyStyle = ((TextStyles) composer.consume(typographyKey)).bodyStyle;
                                TextViews.text(linkingText, null, ((ColorPalette) composer.consume(ColorLocals.COLOR_SCHEME)).secondaryText, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0,
                                        false, 0, 0, bodyStyle, composer, 0, 0, 65018);
                                ProgressIndicators.linear(null, 0L, 2, 0L, 0, composer, 384, 27);
                                composer.endGroup(false);
                            } else if (linkState instanceof LinkPending) {
                                composer.startGroup(-2115696249);
                                ProgressIndicators.linear(null, 0L, 2, 0L, 0, composer, 384, 27);
                                composer.endGroup(false);
                            } else {
                                if (!(linkState instanceof LinkFailed)) {
                                    composer.startGroup(1178645985);
                                    composer.endGroup(false);
                                    throw new ParcelReadException(0);
                                }
                                composer.startGroup(1178682768);
                                LinkFailed failed = (LinkFailed) linkState;
                                BindingStatus failedInfo = failed.info;
                                composer.startGroup(1178686717);
                                boolean retryChanged = composer.changedInstance(viewModel);
                                Object retrySlot = composer.rememberedValue();
                                if (retryChanged || retrySlot == empty) {
                                    // Retry calls startLinking just as the ready view's start
                                    // does. It uses its own remembered slot and a reference with a
                                    // different final argument.
                                    retrySlot = new MethodRef(0, viewModel, TelegramLinkViewModel.class, "startLinking", "startLinking()V", 0, 3);
                                    composer.updateRememberedValue(retrySlot);
                                }
                                FunctionReferenceImpl retryRef = (FunctionReferenceImpl) retrySlot;
                                composer.endGroup(false);
                                Clock3 onRetry = (Clock3) retryRef;
                                composer.startGroup(1178688701);
                                boolean dismissChanged = composer.changedInstance(viewModel);
                                Object dismissSlot = composer.rememberedValue();
                                if (dismissChanged || dismissSlot == empty) {
                                    dismissSlot = new MethodRef(0, viewModel, TelegramLinkViewModel.class, "dismissError", "dismissError()V", 0, 4);
                                    composer.updateRememberedValue(dismissSlot);
                                }
                                FunctionReferenceImpl dismissRef = (FunctionReferenceImpl) dismissSlot;
                                composer.endGroup(false);
                                Clock3 onDismiss = (Clock3) dismissRef;
                                // The failed view receives the status info, the error, and the
                                // retry and dismiss callbacks.
                                TelegramLinkViews.errorContent(failedInfo, failed.error, onRetry, onDismiss, composer, 0);
                                composer.endGroup(false);
                            }
                        }
                        // Every branch except the throwing one is followed by a spacer and a
                        // full-width close button that runs the callback in first.
                        DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(emptyChain, 4));
                        ContextChain buttonModifier = androidx.compose.foundation.layout.c.b(emptyChain, 1.0F);
                        SpringConfig closeLabel = SheetLabels.CLOSE;
                        Buttons.textButton((Clock3) first, buttonModifier, false, null, null, null, closeLabel, composer, 805306416, 508);
                        // Closes the column node that was opened above.
                        composer.endGroup(true);
                    }
                    return unit;
                }
        }
    }
}
