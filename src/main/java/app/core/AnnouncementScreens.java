/*
 * Draws the announcements feature in Jetpack Compose: a modal bottom-sheet dialog that gets its
 * view model, collects its UI state and hosts the sheet content, plus a list with loading, empty
 * and filled bodies, a detail view, list rows, cards, a section header and severity badges.
 * AnnouncementsDialog works out the selected announcement on every pass from a saved dedupe key,
 * which a pending launch selection can override, and hands it with the state and callbacks to the
 * sheet content. Each composable with a restart group folds per-parameter change bits into a dirty
 * mask, skips its body when nothing changed and the composer allows skipping, and registers a
 * restart block built from its arguments. severityColor and severityLabel both go through
 * SeverityParser, so stripe, badge colour and label agree for one severity string. Rows and cards
 * share DATE_FORMATTER so a publish time shows the same date in both.
 */
package app.core;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so it acts as a namespace for the announcement composables and their
 * helpers; being abstract, it is never instantiated.
 */
public abstract class AnnouncementScreens {
    /**
     * Formats a parsed publish time as year-month-day in the time's own offset, dropping the time
     * of day; shared by AnnouncementRow and AnnouncementCard. DateTimeFormatter is immutable, so
     * one static instance can serve every composition.
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Shows the announcements bottom sheet. When the caller does not supply a valid view model
     * default, one is looked up from the current ViewModelStoreOwner; onDismiss closes the sheet
     * and is also handed to the sheet content.
     */
    public static final void AnnouncementsDialog(Runnable onDismiss, SupportViewModel2 vm$ui_release, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        $composer.startRestartGroup(305677850);
        // Packs change bits per parameter: slot 0 holds 4 when the onDismiss instance changed and
        // 2 when it did not. 0x10 is always set for the vm slot, so the view model parameter never
        // forces this body to run by itself.
        int $dirty = $changed | ($composer.changedInstance(onDismiss) ? 4 : 2) | 0x10;
        SupportViewModel2 vm;
        // 0x13 masks the onDismiss slot plus the fixed vm bit; 18 means onDismiss unchanged (2)
        // plus vm (16). With $changed 0 and the same callback, 2 | 16 = 18, and the whole sheet is
        // skipped if the composer allows it.
        if (($dirty & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            // vm takes the passed value so the restart block below still has one to hand on.
            vm = vm$ui_release;
        } else {
            $composer.startDefaults();
            int $dirty2;
            // Bit 0 of $changed says defaulted parameters are still valid from an earlier pass;
            // then the passed vm is reused instead of being looked up again.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                vm = vm$ui_release;
                // Clearing the vm slot (0x70) leaves only the onDismiss bits for the calls below.
                $dirty2 = $dirty & ~0x70;
            } else {
                $composer.startReplaceableGroup(1890788296);
                // OwnerLookup.current gives null when no ViewModelStoreOwner is in scope; that
                // case is handled just below.
                ViewModelStoreOwner owner = OwnerLookup.current($composer);
                // Fails fast: without an owner there is nowhere to keep the view model across
                // recompositions.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = OwnerKt.r(owner, $composer);
                $composer.startReplaceableGroup(1729797275);
                // Owners that offer default creation extras pass them on; any other owner gets the
                // empty extras.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel viewModel = ComposeUtils.t(SupportViewModel2.class, owner, null, factory, extras, $composer);
                // Both replaceable groups opened for the lookup are closed, inner first, before
                // the defaults section ends.
                $composer.end(false);
                $composer.end(false);
                vm = (SupportViewModel2) viewModel;
                $dirty2 = $dirty & ~0x70;
            }
            $composer.endDefaults();
            SheetState sheetState = BottomSheets.rememberSheetState(6, 2, $composer);
            // Collecting the flow as State makes each new uiState emission recompose this function
            // and the sheet content.
            State uiState = FlowState.collectAsState(vm.uiState, $composer);
            // The lifecycle owner is read from the LifecycleLocals composition local at this point
            // in the tree.
            LifecycleOwner lifecycleOwner = (LifecycleOwner) $composer.consume(LifecycleLocals.owner);
            $composer.startReplaceGroup(1554723507);
            // The lifecycle callback captures both vm and lifecycleOwner, so it is rebuilt when
            // either instance changes and reused otherwise.
            boolean invalid = $composer.changedInstance(vm) | $composer.changedInstance(lifecycleOwner);
            Object lifecycleValue = $composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            if (invalid || lifecycleValue == empty) {
                lifecycleValue = new ScreenLambdas(1, lifecycleOwner, vm);
                $composer.updateRememberedValue(lifecycleValue);
            }
            Function1 lifecycleEffect = (Function1) lifecycleValue;
            $composer.end(false);
            // Keyed on lifecycleOwner: a new owner disposes the old registration before the effect
            // runs again with the new one.
            Effects.disposableEffect(lifecycleOwner, lifecycleEffect, $composer);
            Unit unit = Unit.INSTANCE;
            $composer.startReplaceGroup(1554733265);
            boolean invalid2 = $composer.changedInstance(vm);
            Object openedValue = $composer.rememberedValue();
            ClientAnnouncement selected = null;
            Object match = null;
            // Rebuilt only when the vm instance changes, so the opened effect always refers to the
            // current view model.
            if (invalid2 || openedValue == empty) {
                openedValue = new DialogOpenedEffect(vm, null);
                $composer.updateRememberedValue(openedValue);
            }
            Function2 openedEffect = (Function2) openedValue;
            $composer.end(false);
            // Keyed on the constant Unit, so this effect is not tied to the list contents the way
            // the cache updater below is.
            Effects.launchedEffect($composer, openedEffect, unit);
            List announcements = ((AnnouncementsUiState) uiState.getValue()).announcements;
            $composer.startReplaceGroup(1554741264);
            // changed compares by equals, so an equal list from a new emission keeps the earlier
            // key string without rejoining.
            boolean invalid3 = $composer.changed(announcements);
            Object keyValue = $composer.rememberedValue();
            if (invalid3 || keyValue == empty) {
                // Maps each announcement through KeyLambdas(5) and joins the results with
                // newlines; the limit of -1 means no truncation, so the "..." marker is never
                // added. Two announcements give a two-line key, and any change in a mapped value
                // gives a different string.
                keyValue = CollectionsKt.joinToString(((AnnouncementsUiState) uiState.getValue()).announcements, "\n", "", "", -1, "...", new KeyLambdas(5));
                $composer.updateRememberedValue(keyValue);
            }
            String key = (String) keyValue;
            $composer.end(false);
            $composer.startReplaceGroup(1554745411);
            // The updater captures the State object, so it is rebuilt when that object or vm
            // changes, not when the state's value changes.
            boolean invalid4 = $composer.changed(uiState) | $composer.changedInstance(vm);
            Object changedValue = $composer.rememberedValue();
            if (invalid4 || changedValue == empty) {
                // Passing the State rather than its value lets the updater read the latest
                // announcements whenever it runs.
                changedValue = new AnnouncementCacheUpdater(vm, uiState, null);
                $composer.updateRememberedValue(changedValue);
            }
            Function2 changedEffect = (Function2) changedValue;
            $composer.end(false);
            // Keyed on the joined string: the updater restarts whenever the mapped announcements
            // change and keeps running through emissions that leave them the same.
            Effects.launchedEffect($composer, changedEffect, key);
            // No inputs, so the saved selection is never reset by an input change; only a write to
            // the state alters it.
            Object[] inputs = new Object[0];
            $composer.startReplaceGroup(1554749462);
            Object initValue = $composer.rememberedValue();
            // The initializer has no keys and is created once for this slot.
            if (initValue == empty) {
                initValue = new StateInitializers(2);
                $composer.updateRememberedValue(initValue);
            }
            Runnable initializer = (Runnable) initValue;
            $composer.end(false);
            // Keeps the selected dedupe key in saveable state, so it can outlast this composition
            // where the saveable registry restores it; the same State is handed to
            // takeLaunchSelection and to the sheet content.
            State selectedKey = (State) SaveableState.rememberSaveable(inputs, null, initializer, $composer, 3072, 6);
            String value = (String) selectedKey.getValue();
            // A launch (a tapped notice, a deep link) selects its announcement once the list holds it, in place of
            // the one shown.
            String launched = vm.takeLaunchSelection((AnnouncementsUiState) uiState.getValue(), selectedKey);
            if (launched != null) {
                value = launched;
            }
            // A null key means nothing is selected and selected stays null.
            if (value != null) {
                // Linear search for the first announcement whose dedupeKey equals the key; if two
                // share a key, the earlier one wins.
                Iterator iterator = ((AnnouncementsUiState) uiState.getValue()).announcements.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Intrinsics.areEqual is null-safe, so a null dedupeKey is compared without
                    // throwing.
                    if (Intrinsics.areEqual(((ClientAnnouncement) next).dedupeKey(), value)) {
                        match = next;
                        break;
                    }
                }
                // If the saved key matches no announcement, for example after the list changed,
                // match is still null and nothing is selected.
                selected = (ClientAnnouncement) match;
            }
            int paletteInit = AppColors.INIT_MARKER;
            // The content lambda is remembered under a fixed key and gets the resolved selection,
            // the contact resolver, the saved key State, onDismiss, vm and uiState; $dirty2 & 0xe
            // passes only onDismiss's change bits to the sheet's first slot. The sheet colour is
            // surfaceContainerLow from the COLORS local.
            BottomSheets.modalBottomSheet(onDismiss, null, sheetState, 0.0F, null, ((TextStyleHolder) $composer.consume(LocalKey.COLORS)).surfaceContainerLow, 0L, 0.0F, 0L, null, null, null,
                    ComposableLambdas.remember(-1539423433, new DialogContent(selected, vm.supportContactResolver, selectedKey, onDismiss, vm, uiState), $composer), $composer, $dirty2 & 0xe, 4058);
        }
        // A non-null scope gets a block that re-runs the dialog with the original $changed and the
        // resolved vm, so it can recompose on its own.
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DialogRestart($changed, 0, onDismiss, vm);
        }
    }

    /**
     * Shows one announcement in full: a header row with a button wired to onOpen and the title,
     * above a lazy column whose items are built from selected and rollout.
     */
    public static final void AnnouncementDetail(ClientAnnouncement selected, Rollout rollout, Runnable onOpen, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1722956068);
        int $dirty;
        // A zero slot means the caller gave no stability information for selected, so equality
        // with the last value decides 4 (changed) or 2 (same); a non-zero slot is taken from the
        // caller as is.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(selected) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            // rollout gets bits only when the caller left slot 1 empty, by instance identity: 32
            // changed, 16 same.
            $dirty |= $composer.changedInstance(rollout) ? 32 : 16;
        }
        // Same rule for onOpen in slot 2 (0x180): 256 when the instance changed, 128 when it did
        // not.
        int $dirty2 = ($changed & 0x180) == 0 ? $dirty | ($composer.changedInstance(onOpen) ? 256 : 128) : $dirty;
        // 0x93 covers the low bit of all three slots; 146 = 2 + 16 + 128 means selected, rollout
        // and onOpen are all unchanged.
        if (($dirty2 & 0x93) == 146 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            BaseModifier modifier = BaseModifier.INSTANCE;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, $composer, 0);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, fillMaxSize);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            // Emits the column node: a new node is created while inserting, otherwise the existing
            // one is reused, then measure policy, locals, key hash and modifier are pushed into it
            // in that order.
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeCalls.updateNode($composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            ComposeCalls.updateNode($composer, setLocals, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            // The key hash is written only on first insert or when the remembered hash differs, so
            // an unchanged node is not updated on every pass.
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeCalls.updateNode($composer, setModifier, materialized);
            ContextChain fillWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0F);
            float headerPadding = 8;
            ContextChain headerModifier = androidx.compose.foundation.layout.b.h(fillWidth, headerPadding, headerPadding);
            VerticalAlign centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.START, centerVertically, $composer, 48);
            int compoundKeyHash2 = $composer.compoundKeyHash;
            LocalMap localMap2 = $composer.currentCompositionLocalMap();
            ContextChain materialized2 = ComposeHelpers.materializeModifier($composer, headerModifier);
            // Nested row node for the header; it is closed by the end(true) after the title text.
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, setMeasurePolicy, rowPolicy);
            ComposeCalls.updateNode($composer, setLocals, localMap2);
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash2)) {
                MiscUtils.writeIntPair(compoundKeyHash2, $composer, compoundKeyHash2, setKeyHash);
            }
            ComposeCalls.updateNode($composer, setModifier, materialized2);
            // $dirty2 >> 6 & 0xe moves onOpen's bits from slot 2 to slot 0: 256 >> 6 = 4
            // (changed), 128 >> 6 = 2 (same).
            Widgets.iconButton(onOpen, null, false, null, ButtonContents.DETAIL_HEADER_ICON, $composer, $dirty2 >> 6 & 0xe | 0x30000, 30);
            TextKt.Text(StringResources.stringResource(R.string.announcements_title, $composer), null, AppColors.textPrimary($composer), TextUnits.sp(16), TextWeights.STRONG, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, $composer, 199680, 0, 131026);
            // Closes the header row before the list is emitted as the column's second child.
            $composer.end(true);
            float spacing = 16;
            Insets contentPadding = new Insets(spacing, spacing, spacing, spacing);
            SpacedArrangement arrangement = new SpacedArrangement(spacing);
            $composer.startReplaceGroup(-378237181);
            // ($dirty2 & 0xe) == 4 holds only when selected changed, so the item builder is
            // rebuilt for a new selection or rollout instance and reused otherwise.
            boolean invalid = ($dirty2 & 0xe) == 4 | $composer.changedInstance(rollout);
            Object contentValue = $composer.rememberedValue();
            if (invalid || contentValue == ComposeInternals.EMPTY) {
                contentValue = new ScreenLambdas(2, selected, rollout);
                $composer.updateRememberedValue(contentValue);
            }
            Function1 listContent = (Function1) contentValue;
            $composer.end(false);
            // Uses the contentPadding and arrangement built above: 16 on every side and 16 between
            // items.
            LazyLists.lazyColumn(24966, 490, null, arrangement, null, $composer, null, listContent, null, fillMaxSize, contentPadding, false);
            // Closes the outer column node opened at the start of the body.
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DetailRestart(selected, rollout, onOpen, $changed, 0);
        }
    }

    /**
     * Shows the announcements section: a header with onOpen, then one of three bodies chosen from
     * the sorted list and the loading flag. onSelect reaches only the filled list and onRetry only
     * the empty body.
     */
    public static final void AnnouncementList(AnnouncementsUiState uiState, Rollout rollout, Function1 onSelect, Runnable onOpen, Runnable onRetry, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1594123548);
        // Five three-bit slots, each decided by instance identity: uiState 4/2, rollout 32/16,
        // onSelect 256/128, onOpen 2048/1024, onRetry 16384/8192.
        int $dirty = $changed | ($composer.changedInstance(uiState) ? 4 : 2) | ($composer.changedInstance(rollout) ? 32 : 16) | ($composer.changedInstance(onSelect) ? 256 : 128) | ($composer.changedInstance(onOpen) ? 2048 : 1024)
                | ($composer.changedInstance(onRetry) ? 16384 : 8192);
        // 0x2493 tests the low bit of all five slots; 9362 = 2 + 16 + 128 + 1024 + 8192 means none
        // of them changed.
        if (($dirty & 0x2493) == 9362 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
            ContextChain columnModifier = androidx.compose.foundation.layout.b.j(fillMaxSize, 0.0F, 0.0F, 0.0F, 8, 7);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, $composer, 0);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, columnModifier);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeCalls.updateNode($composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            ComposeCalls.updateNode($composer, setLocals, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeCalls.updateNode($composer, setModifier, materialized);
            // $dirty >> 6 & 0x70 moves onOpen's bits from slot 3 to SectionHeader's slot 1: 2048
            // >> 6 = 32 (changed), 1024 >> 6 = 16 (same); the other shifted bits fall outside the
            // mask.
            SectionHeader(StringResources.stringResource(R.string.announcements_title, $composer), onOpen, $composer, $dirty >> 6 & 0x70);
            List announcements = uiState.announcements;
            $composer.startReplaceGroup(1814664061);
            // Sorting runs only when the list changes by equals; sortedWith returns a new
            // stable-sorted list, so uiState.announcements is left untouched and equal elements
            // keep their order.
            boolean invalid = $composer.changed(announcements);
            Object sortedValue = $composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            if (invalid || sortedValue == empty) {
                SortKeys sortKey = new SortKeys(7);
                ComparatorLambdas byKey = new ComparatorLambdas(3, sortKey);
                ComparatorLambdas comparator = new ComparatorLambdas(2, byKey);
                sortedValue = CollectionsKt.sortedWith(uiState.announcements, comparator);
                $composer.updateRememberedValue(sortedValue);
            }
            List rows = (List) sortedValue;
            $composer.end(false);
            // Checked in order: loading with no rows shows a centred spinner; no rows otherwise
            // shows the empty body; any rows show the list even while loading, so a refresh keeps
            // earlier items on screen.
            if (uiState.loading && rows.isEmpty()) {
                // Each branch opens a replace group with its own key, so switching branches
                // replaces the previous branch's content instead of reusing its slots.
                $composer.startReplaceGroup(420484260);
                BoxPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false);
                int compoundKeyHash2 = $composer.compoundKeyHash;
                LocalMap localMap2 = $composer.currentCompositionLocalMap();
                ContextChain materialized2 = ComposeHelpers.materializeModifier($composer, fillMaxSize);
                $composer.startNode();
                if ($composer.inserting) {
                    $composer.createNode(constructor);
                } else {
                    $composer.useNode();
                }
                ComposeCalls.updateNode($composer, setMeasurePolicy, boxPolicy);
                ComposeCalls.updateNode($composer, setLocals, localMap2);
                if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash2)) {
                    MiscUtils.writeIntPair(compoundKeyHash2, $composer, compoundKeyHash2, setKeyHash);
                }
                ComposeCalls.updateNode($composer, setModifier, materialized2);
                ProgressIndicators.circular(null, 0L, 0.0F, 0L, 0, $composer, 0, 31);
                // Closes the box node, then the branch group.
                $composer.end(true);
                $composer.end(false);
            } else if (rows.isEmpty()) {
                $composer.startReplaceGroup(420691619);
                float spacing = 16;
                Insets contentPadding = new Insets(spacing, spacing, spacing, spacing);
                SpacedArrangement arrangement = new SpacedArrangement(spacing);
                $composer.startReplaceGroup(1814694309);
                // ($dirty & 0xe000) == 16384 means onRetry changed; a new uiState or rollout
                // instance also rebuilds the empty-body builder.
                boolean invalid2 = ($dirty & 0xe000) == 16384 | $composer.changedInstance(uiState) | $composer.changedInstance(rollout);
                Object contentValue = $composer.rememberedValue();
                if (invalid2 || contentValue == empty) {
                    // The empty body receives uiState, onRetry and rollout.
                    contentValue = new EmptyListContent(uiState, onRetry, rollout, 0);
                    $composer.updateRememberedValue(contentValue);
                }
                Function1 listContent = (Function1) contentValue;
                $composer.end(false);
                LazyLists.lazyColumn(24966, 490, null, arrangement, null, $composer, null, listContent, null, fillMaxSize, contentPadding, false);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(421243264);
                ContextChain listModifier = androidx.compose.ui.platform.a.a(fillMaxSize, "announcements.list");
                float spacing = 16;
                Insets contentPadding = new Insets(spacing, spacing, spacing, spacing);
                // Rows are spaced 12 apart, tighter than the 16 of the empty body, while padding
                // stays 16.
                SpacedArrangement arrangement = new SpacedArrangement(12);
                $composer.startReplaceGroup(1814713034);
                // ($dirty & 0x380) == 256 means onSelect changed; the builder also depends on the
                // uiState, rows and rollout instances.
                boolean invalid3 = ($dirty & 0x380) == 256 | ($composer.changedInstance(uiState) | $composer.changedInstance(rows)) | $composer.changedInstance(rollout);
                Object contentValue = $composer.rememberedValue();
                if (invalid3 || contentValue == empty) {
                    // The builder gets the sorted rows, not uiState.announcements, so item order
                    // follows the comparator.
                    ListContent listContentLambda = new ListContent(uiState, rows, onSelect, rollout, 0);
                    $composer.updateRememberedValue(listContentLambda);
                    contentValue = listContentLambda;
                }
                Function1 listContent = (Function1) contentValue;
                $composer.end(false);
                LazyLists.lazyColumn(24966, 490, null, arrangement, null, $composer, null, listContent, null, listModifier, contentPadding, false);
                $composer.end(false);
            }
            // Closes the outer column.
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ListRestart(uiState, rollout, onSelect, onOpen, onRetry, $changed);
        }
    }

    /**
     * Draws one clickable announcement row: a severity-coloured stripe, a weighted text column
     * with optional pinned label, title, selection dot, body and a meta line of date, severity and
     * optional fallback note, then a trailing arrow icon.
     */
    public static final void AnnouncementRow(ClientAnnouncement announcement, boolean selected, Runnable onClick, Composer $composer, int $changed) {
        // Only onClick is checked up front; a null callback throws here.
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        $composer.startRestartGroup(-1766871754);
        // Skips when announcement (by equals), selected and onClick (by instance) are all
        // unchanged: 2 + 16 + 128 = 146 under the 0x93 mask.
        if ((($changed | ($composer.changed(announcement) ? 4 : 2) | ($composer.changed(selected) ? 32 : 16) | ($composer.changedInstance(onClick) ? 256 : 128)) & 0x93) == 146
                && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            BaseModifier modifier = BaseModifier.INSTANCE;
            ContextChain fillWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0F);
            float corner = 16;
            ContextChain clipped = ClipModifiers.clip(fillWidth, Shapes.rounded(corner));
            long background = AppColors.cardBackground($composer);
            RectShape rectangle = RectShape.INSTANCE;
            // The string built here joins "announcements.row." with dedupeKey, so key a1 gives
            // announcements.row.a1 and rows with equal keys get equal strings.
            ContextChain rowModifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.b.g(androidx.compose.foundation.a.e(7,
                    onClick, androidx.compose.foundation.a.b(clipped, background, rectangle), null, false), corner),
                    "announcements.row." + announcement.dedupeKey());
            VerticalAlign top = Alignments.TOP;
            Spacing start = Arrangements.START;
            RowPolicy rowPolicy = RowLayout.measurePolicy(start, top, $composer, 48);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, rowModifier);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeCalls.updateNode($composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            ComposeCalls.updateNode($composer, setLocals, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeCalls.updateNode($composer, setModifier, materialized);
            ContextChain stripeModifier = androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.m(modifier, 3), 48);
            String severity = announcement.severity;
            // The stripe colour comes from severityColor, so it matches the card badge for the
            // same severity string.
            BoxLayout.box(androidx.compose.foundation.a.b(stripeModifier, severityColor(severity, $composer), Shapes.rounded(2)), $composer, 0);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.m(modifier, 12));
            // The text column takes the row's remaining width, leaving room for stripe, spacer and
            // trailing icon.
            ContextChain columnModifier = RowWeights.weightOne();
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, $composer, 0);
            int compoundKeyHash2 = $composer.compoundKeyHash;
            LocalMap localMap2 = $composer.currentCompositionLocalMap();
            ContextChain materialized2 = ComposeHelpers.materializeModifier($composer, columnModifier);
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, setMeasurePolicy, columnPolicy);
            ComposeCalls.updateNode($composer, setLocals, localMap2);
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash2)) {
                MiscUtils.writeIntPair(compoundKeyHash2, $composer, compoundKeyHash2, setKeyHash);
            }
            ComposeCalls.updateNode($composer, setModifier, materialized2);
            VerticalAlign centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy titleRowPolicy = RowLayout.measurePolicy(start, centerVertically, $composer, 48);
            int compoundKeyHash3 = $composer.compoundKeyHash;
            LocalMap localMap3 = $composer.currentCompositionLocalMap();
            ContextChain materialized3 = ComposeHelpers.materializeModifier($composer, modifier);
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, setMeasurePolicy, titleRowPolicy);
            ComposeCalls.updateNode($composer, setLocals, localMap3);
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash3)) {
                MiscUtils.writeIntPair(compoundKeyHash3, $composer, compoundKeyHash3, setKeyHash);
            }
            ComposeCalls.updateNode($composer, setModifier, materialized3);
            // The optional pinned label sits in its own replace group so the slots after it line
            // up whether or not it is present.
            $composer.startReplaceGroup(118073157);
            if (announcement.pinned) {
                String pinnedLabel = StringResources.stringResource(R.string.announcements_pinned, $composer);
                long pinnedColor = AppColors.textSecondary($composer);
                long pinnedSize = TextUnits.sp(11);
                TextKt.Text(pinnedLabel, androidx.compose.foundation.layout.b.j(modifier, 0.0F, 0.0F, 6, 0.0F, 11), pinnedColor, pinnedSize, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, $composer, 3120, 0, 131056);
            }
            $composer.end(false);
            long titleColor = AppColors.textPrimary($composer);
            long titleSize = TextUnits.sp(15);
            // Selection shows in two places: a strong title weight here and a small
            // critical-coloured circle after the title.
            TextWeights titleWeight = selected ? TextWeights.STRONG : TextWeights.REGULAR;
            ContextChain titleModifier = RowWeights.weightOne();
            TextKt.Text(announcement.title, titleModifier, titleColor, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0, 131024);
            $composer.startReplaceGroup(118093835);
            if (selected) {
                BoxLayout.box(androidx.compose.foundation.a.b(ClipModifiers.clip(androidx.compose.foundation.layout.c.i(modifier, 7), Shapes.circle),
                        AppColors.CRITICAL_COLOR, rectangle), $composer, 0);
            }
            $composer.end(false);
            // Closes the title row; body and meta line follow in the text column.
            $composer.end(true);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.c(modifier, 4));
            long bodyColor = AppColors.textSecondary($composer);
            long bodySize = TextUnits.sp(13);
            TextKt.Text(announcement.body, null, bodyColor, bodySize, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, $composer, 3072, 3072,
                    122866);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.c(modifier, 6));
            RowPolicy metaRowPolicy = RowLayout.measurePolicy(start, centerVertically, $composer, 48);
            int compoundKeyHash4 = $composer.compoundKeyHash;
            LocalMap localMap4 = $composer.currentCompositionLocalMap();
            ContextChain materialized4 = ComposeHelpers.materializeModifier($composer, modifier);
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, setMeasurePolicy, metaRowPolicy);
            ComposeCalls.updateNode($composer, setLocals, localMap4);
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash4)) {
                MiscUtils.writeIntPair(compoundKeyHash4, $composer, compoundKeyHash4, setKeyHash);
            }
            ComposeCalls.updateNode($composer, setModifier, materialized4);
            // Falls back to the raw value when the timestamp cannot be parsed
            String publishedText = announcement.publishAt;
            OffsetDateTime time = ClientAnnouncement.Companion.parseOffsetDateTime(publishedText);
            // When parsing succeeds, only the calendar date in the string's own offset is kept; no
            // conversion to the device time zone takes place.
            if (time != null) {
                publishedText = DATE_FORMATTER.format(time);
                Intrinsics.checkNotNullExpressionValue(publishedText, "format(...)");
            }
            TextKt.Text(publishedText, null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0,
                    131058);
            float gap = 8;
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.m(modifier, gap));
            // A severity that parses to null or an unhandled level gives an empty label, leaving
            // only the gap before it.
            TextKt.Text(severityLabel(severity, $composer), null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer,
                    3072, 0, 131058);
            $composer.startReplaceGroup(118127005);
            // The fallback note shows only when fallbackUsed is set, after the same 8 gap.
            if (announcement.fallbackUsed) {
                Spacers.spacer($composer, androidx.compose.foundation.layout.c.m(modifier, gap));
                TextKt.Text(StringResources.stringResource(R.string.announcements_fallback, $composer), null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, $composer, 3072, 0, 131058);
            }
            $composer.end(false);
            // Closes the meta row and then the text column, so the arrow icon becomes the outer
            // row's last child.
            $composer.end(true);
            $composer.end(true);
            VectorIcon arrow = AppIcons.arrowRight();
            long iconColor = AppColors.textSecondary($composer);
            // The arrow is tinted with the secondary text colour, like the meta line.
            IconViews.icon(arrow, null, androidx.compose.foundation.layout.c.i(modifier, corner), iconColor, $composer, 432, 0);
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RowRestart(announcement, selected, onClick, $changed, 0);
        }
    }

    /**
     * Shows the no-announcements message in a centred column spaced 12 apart; error switches the
     * message to the error string and adds a retry button wired to onRetry.
     */
    public static final void EmptyState(boolean error, Runnable onRetry, Composer $composer, int $changed) {
        $composer.startRestartGroup(1926398256);
        // Slot 0 holds error by equals (4/2), slot 1 onRetry by instance (32/16).
        int $dirty = $changed | ($composer.changed(error) ? 4 : 2) | ($composer.changedInstance(onRetry) ? 32 : 16);
        if (($dirty & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            ContextChain modifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.b(BaseModifier.INSTANCE, 1.0F), 0.0F,
                    32, 1);
            HorizontalAlign centerHorizontally = Alignments.CENTER_HORIZONTALLY;
            Spacing start = Arrangements.START;
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12), centerHorizontally, $composer, 54);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, modifier);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, NodeOps.SET_MEASURE_POLICY, columnPolicy);
            ComposeCalls.updateNode($composer, NodeOps.SET_LOCALS, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            ComposeCalls.updateNode($composer, NodeOps.SET_MODIFIER, materialized);
            TextKt.Text(StringResources.stringResource(R.string.announcements_empty_title, $composer), null, AppColors.textPrimary($composer), TextUnits.sp(17), TextWeights.STRONG, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, $composer, 199680, 0, 131026);
            // The title is the same in both cases; only this second line changes with error.
            TextKt.Text(StringResources.stringResource(error ? R.string.announcements_error : R.string.announcements_empty_message, $composer), null, AppColors.textSecondary($composer),
                    TextUnits.sp(13), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0, 131058);
            $composer.startReplaceGroup(502984069);
            if (error) {
                // $dirty >> 3 & 0xe moves onRetry's bits into the button's first slot: 32 >> 3 = 4
                // (changed), 16 >> 3 = 2.
                Buttons.textButton(onRetry, null, false, null, null, null, ButtonContents.RETRY_LABEL, $composer, $dirty >> 3 & 0xe | 0x30000000, 510);
            }
            $composer.end(false);
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new EmptyStateRestart(error, onRetry, $changed, 0);
        }
    }

    /**
     * Header row: a 40-wide leading spacer, the title in a weighted text that fills the rest, then
     * an icon button that calls onOpen.
     */
    public static final void SectionHeader(String title, Runnable onOpen, Composer $composer, int $changed) {
        $composer.startRestartGroup(-621601693);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed(title) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // onOpen's bits are worked out only when the caller left slot 1 empty; AnnouncementList
        // fills it by shifting its own bits.
        int $dirty2 = ($changed & 0x30) == 0 ? $dirty | ($composer.changedInstance(onOpen) ? 32 : 16) : $dirty;
        if (($dirty2 & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            BaseModifier modifier = BaseModifier.INSTANCE;
            ContextChain fillWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0F);
            float horizontalPadding = 12;
            ContextChain headerModifier = androidx.compose.foundation.layout.b.h(fillWidth, horizontalPadding, 8);
            VerticalAlign centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.START, centerVertically, $composer, 48);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, headerModifier);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, NodeOps.SET_MEASURE_POLICY, rowPolicy);
            ComposeCalls.updateNode($composer, NodeOps.SET_LOCALS, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            ComposeCalls.updateNode($composer, NodeOps.SET_MODIFIER, materialized);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.m(modifier, 40));
            long titleColor = AppColors.textPrimary($composer);
            long titleSize = TextUnits.sp(16);
            TextWeights titleWeight = TextWeights.STRONG;
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill makes the title take all space left after the spacer and button,
            // pushing the button to the row's end; $dirty2 & 0xe passes the title's change bits
            // into the text's first slot.
            TextKt.Text(title, androidx.compose.foundation.layout.b.j(new LayoutWeightElement(1.0F, true), horizontalPadding, 0.0F, 0.0F, 0.0F,
                    14), titleColor, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty2 & 0xe | 0x30c00, 0, 131024);
            // $dirty2 >> 3 & 0xe turns onOpen's 32/16 into 4/2 for the button's callback slot.
            Widgets.iconButton(onOpen, null, false, null, ButtonContents.SECTION_HEADER_ICON, $composer, $dirty2 >> 3 & 0xe | 0x30000, 30);
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HeaderRestart(title, onOpen, $changed, 0);
        }
    }

    /**
     * Full card for one announcement: a header row with the severity badge, optional pinned label
     * and the publish date at the end, then the title, a divider, the body and an optional
     * fallback note.
     */
    public static final void AnnouncementCard(ClientAnnouncement announcement, Composer $composer, int $changed) {
        $composer.startRestartGroup(1798038941);
        // announcement is the only parameter: (bits & 3) == 2 means it equals the last value, and
        // the body is skipped.
        if ((($changed | ($composer.changed(announcement) ? 4 : 2)) & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            BaseModifier modifier = BaseModifier.INSTANCE;
            ContextChain clipped = ClipModifiers.clip(androidx.compose.foundation.layout.c.b(modifier, 1.0F), Shapes.rounded(16));
            long background = AppColors.cardBackground($composer);
            RectShape rectangle = RectShape.INSTANCE;
            ContextChain cardModifier = androidx.compose.foundation.layout.b.g(androidx.compose.foundation.a.b(clipped, background, rectangle), 18);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, $composer, 0);
            int compoundKeyHash = $composer.compoundKeyHash;
            LocalMap localMap = $composer.currentCompositionLocalMap();
            ContextChain materialized = ComposeHelpers.materializeModifier($composer, cardModifier);
            NodeConstructor constructor = NodeOps.CONSTRUCTOR;
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeCalls.updateNode($composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            ComposeCalls.updateNode($composer, setLocals, localMap);
            KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, $composer, compoundKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeCalls.updateNode($composer, setModifier, materialized);
            VerticalAlign centerVertically = Alignments.CENTER_VERTICALLY;
            ContextChain headerModifier = androidx.compose.foundation.layout.c.b(modifier, 1.0F);
            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.START, centerVertically, $composer, 48);
            int compoundKeyHash2 = $composer.compoundKeyHash;
            LocalMap localMap2 = $composer.currentCompositionLocalMap();
            ContextChain materialized2 = ComposeHelpers.materializeModifier($composer, headerModifier);
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeCalls.updateNode($composer, setMeasurePolicy, rowPolicy);
            ComposeCalls.updateNode($composer, setLocals, localMap2);
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash2)) {
                MiscUtils.writeIntPair(compoundKeyHash2, $composer, compoundKeyHash2, setKeyHash);
            }
            ComposeCalls.updateNode($composer, setModifier, materialized2);
            // Called with $changed 0, so the badge compares severity with its last value itself.
            SeverityBadge(announcement.severity, $composer, 0);
            $composer.startReplaceGroup(132162763);
            // Pinned adds a text label after the badge, 8 apart.
            if (announcement.pinned) {
                Spacers.spacer($composer, androidx.compose.foundation.layout.c.m(modifier, 8));
                TextKt.Text(StringResources.stringResource(R.string.announcements_pinned, $composer), null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, $composer, 3072, 0, 131058);
            }
            $composer.end(false);
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // A weighted spacer with fill takes the free width between badge or pinned label and
            // the date, so the date sits at the row's end.
            Spacers.spacer($composer, new LayoutWeightElement(1.0F, true));
            // Falls back to the raw value when the timestamp cannot be parsed
            String publishedText = announcement.publishAt;
            OffsetDateTime time = ClientAnnouncement.Companion.parseOffsetDateTime(publishedText);
            // Same date handling as AnnouncementRow, so row and card show identical text for one
            // publishAt value.
            if (time != null) {
                publishedText = DATE_FORMATTER.format(time);
                Intrinsics.checkNotNullExpressionValue(publishedText, "format(...)");
            }
            TextKt.Text(publishedText, null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0,
                    131058);
            // Closes the header row; the rest of the card stacks below it in the column.
            $composer.end(true);
            float gap = 12;
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.c(modifier, gap));
            long titleColor = AppColors.textPrimary($composer);
            long titleSize = TextUnits.sp(18);
            TextWeights titleWeight = TextWeights.STRONG;
            TextKt.Text(announcement.title, null, titleColor, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 199680, 0,
                    131026);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.c(modifier, 8));
            // A box filled with dividerColor from the COLORS local sits between title and body as
            // a divider.
            BoxLayout.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifier,
                    1.0F), 1), ((TextStyleHolder) $composer.consume(LocalKey.COLORS)).dividerColor, rectangle), $composer, 0);
            Spacers.spacer($composer, androidx.compose.foundation.layout.c.c(modifier, gap));
            Widgets.bodyText(announcement.body, $composer, 0);
            $composer.startReplaceGroup(1270338810);
            // The fallback note shows only when fallbackUsed is set.
            if (announcement.fallbackUsed) {
                TextKt.Text(SpacedStrings.spacedString(modifier, gap, $composer, R.string.announcements_fallback, $composer), null, AppColors.textSecondary($composer), TextUnits.sp(11), null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0, 131058);
            }
            $composer.end(false);
            $composer.end(true);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CardRestart($changed, 0, announcement);
        }
    }

    /**
     * Renders the severity label in the severity colour over a pill-shaped background of that
     * colour at 0.12 alpha.
     */
    public static final void SeverityBadge(String severity, Composer $composer, int $changed) {
        $composer.startRestartGroup(421364731);
        if ((($changed | ($composer.changed(severity) ? 4 : 2)) & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Colour and label come from the same string, so a severity that parses to null gives
            // the secondary colour and an empty badge text.
            long color = severityColor(severity, $composer);
            String label = severityLabel(severity, $composer);
            long labelSize = TextUnits.sp(11);
            TextWeights labelWeight = TextWeights.REGULAR;
            TextKt.Text(label,
                    androidx.compose.foundation.layout.b.h(androidx.compose.foundation.a.b(ClipModifiers.clip(BaseModifier.INSTANCE, Shapes.pill()),
                    Colors.withAlpha(0.12F, color), RectShape.INSTANCE), 9, 5), color, labelSize, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer,
                    199680, 0, 131024);
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.block = new BadgeRestart($changed, 1, severity);
        }
    }

    /**
     * Parses the string and picks a colour: SUCCESS, WARNING and CRITICAL map to fixed colours;
     * INFO, a null parse result and any other level fall back to the secondary text colour read
     * from the composer. The replace group wraps that read so callers can use this inline.
     */
    public static final long severityColor(String severity, Composer $composer) {
        $composer.startReplaceGroup(-933420053);
        Severity level = SeverityParser.parse(severity);
        long color = level == Severity.SUCCESS ? AppColors.SUCCESS_COLOR : level == Severity.WARNING ? AppColors.WARNING_COLOR : level == Severity.CRITICAL ? AppColors.CRITICAL_COLOR : AppColors.textSecondary($composer);
        $composer.end(false);
        return color;
    }

    /**
     * Returns the localised label for the parsed level, or an empty string when parsing gives null
     * or a level outside the four handled ones; a string that parses to WARNING, for instance,
     * yields announcements_severity_warning.
     */
    public static final String severityLabel(String severity, Composer $composer) {
        $composer.startReplaceGroup(657456252);
        Severity level = SeverityParser.parse(severity);
        String label;
        if (level == null) {
            // The null branch opens and closes an empty group with the same key as the default
            // branch, so both empty outcomes leave the same slot shape.
            $composer.startReplaceGroup(159450165);
            $composer.end(false);
            label = "";
        } else {
            switch (level) {
                case INFO:
                    // Each level reads its string under its own group key, so a level change
                    // between passes replaces the earlier string's slots instead of reusing them.
                    label = ComposeShortcuts.groupedString($composer, 1390605949, R.string.announcements_severity_info, $composer, false);
                    break;
                case SUCCESS:
                    label = ComposeShortcuts.groupedString($composer, 1390608800, R.string.announcements_severity_success, $composer, false);
                    break;
                case WARNING:
                    label = ComposeShortcuts.groupedString($composer, 1390611744, R.string.announcements_severity_warning, $composer, false);
                    break;
                case CRITICAL:
                    label = ComposeShortcuts.groupedString($composer, 1390614721, R.string.announcements_severity_critical, $composer, false);
                    break;
                default:
                    $composer.startReplaceGroup(159450165);
                    $composer.end(false);
                    label = "";
                    break;
            }
        }
        // Closes the outer group opened at entry, after every branch has balanced its own groups.
        $composer.end(false);
        return label;
    }
}
