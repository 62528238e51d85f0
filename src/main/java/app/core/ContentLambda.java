/*
 * Renders one of eight composable content blocks chosen by kind: a Telegram sign-in sheet, a
 * smart-tools report column, a navigation row, an option row, a top-bar surface, a tour step, an
 * auth message area and a routing-mode menu. Each instance captures a kind and three objects, and
 * the three constructors assign their arguments to payload, state and handler in different orders.
 * invoke receives the receiver scope, the composer and a changed-flags Number, casts the captured
 * objects to what its branch expects, and returns the unit marker. Branches that emit a layout
 * node all follow one order: start the node, create or reuse it, set measure policy,
 * composition-local scope, composite key hash and modifier, emit children, then close with
 * endGroup(true). Click actions are cached through rememberedValue and updateRememberedValue, and
 * are rebuilt only when a keyed input changes or the slot still holds the empty sentinel.
 */
package app.core;

import androidx.compose.animation.AnimatedVisibilityKt.VisibilityScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.R;

import java.util.Arrays;

/**
 * Composable content blocks; {@code kind} selects which block {@link #invoke} renders.
 */
public final class ContentLambda implements ContentRenderer {
    /**
     * Selects the branch of invoke. The first two constructors fix it at 1 and 6, and the third
     * takes it from the caller. Any value without its own case falls to the default Telegram
     * sign-in branch.
     */
    public final int kind;
    /**
     * First captured object, whose type depends on kind. It is the nullable error code String for
     * kind 1, the TelegramAuthViewModel for the default branch, the TourStep for kind 2, a
     * ScreenViewModel for kinds 3 and 4, and the selected ResultItem for kind 0.
     */
    public final Object payload;
    /**
     * Second captured object, usually the observed state. It is a ValueSetter for most kinds and a
     * StateHolder with the step index for kind 2. Kind 5 casts it to an Action instead.
     */
    public final Object state;
    /**
     * Third captured object, usually the callback. Depending on kind it is an Action, a Navigator
     * or a Function1. For kind 6 it instead holds the week report state, and for kind 1 the search
     * state.
     */
    public final Object handler;

    /**
     * Builds the kind-1 block. payload is the nullable error code, state holds the submitted
     * Boolean, and handler holds the SearchState whose completed flag gates the success message.
     */
    public ContentLambda(final String payload, final ValueSetter state, final ValueSetter handler) {
        this.kind = 1;
        this.payload = payload;
        this.state = state;
        this.handler = handler;
    }

    /**
     * Builds the kind-6 block. The first argument is the health report state, the second the
     * network report state and the third the week report state, which case 6 reads back from
     * state, payload and handler respectively.
     */
    public ContentLambda(final ValueSetter state, final ValueSetter payload, final ValueSetter handler) {
        this.kind = 6;
        this.state = state;
        this.payload = payload;
        this.handler = handler;
    }

    /**
     * General constructor. o goes to payload, o2 to handler and o3 to state, so the third argument
     * becomes state and the second becomes handler. For example, passing (viewModel, closeAction,
     * uiState) with a kind outside 0 to 6 gives the default branch the view model, close action
     * and sign-in state it casts for.
     */
    public ContentLambda(final Object o, final Object o2, final Object o3, final int kind) {
        this.kind = kind;
        this.payload = o;
        this.handler = o2;
        this.state = o3;
    }

    /**
     * Runs the branch for kind, where o is the receiver scope, o2 the composer and o3 the
     * changed-flags Number. The captured objects are cast without checks, so pairing a kind with
     * the wrong constructor arguments fails with ClassCastException at the first cast. Every
     * branch that does not throw returns the unit marker.
     */
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int kind = this.kind;
        final UnitMarker instance = UnitMarker.INSTANCE;
        final ModifierFactory factory = ModifierFactory.INSTANCE;
        // Sentinel that rememberedValue returns for a slot never written. Each remember block
        // below compares against it, so its action is created on first composition even when no
        // key reports a change.
        final EmptyMarker policyHolder = ComposeInternals.EMPTY;
        final Object payload = this.payload;
        final Object state = this.state;
        final Object handler = this.handler;
        switch (kind) {
            default: {
                // Default branch: Telegram sign-in bottom-sheet content. payload is the
                // TelegramAuthViewModel, state the ValueSetter of TelegramSignInUiState, and
                // handler the close Action.
                final ColumnContentScope scope = (ColumnContentScope) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                // Fails at once if the scope receiver is null, before any composer call is made.
                Intrinsics.checkNotNullParameter(scope, "$this$ModalBottomSheet");
                // Skips only when the flags masked with 0x11 equal 0x10 and the composer reports
                // it may skip. For example, flags 0x10 mask to 0x10 and may skip, while flags 0x11
                // mask to 0x11 and always render, so a set low bit forces the content to be
                // emitted.
                if ((intValue & 0x11) == 0x10 && composer.isSkipping()) {
                    // Leaves the previously composed content of this group in place instead of
                    // emitting it again.
                    composer.skipToGroupEnd();
                } else {
                    // Column modifier built from the layout helpers with bars padding and the
                    // values 24 and 16.
                    final UiModifier padded = androidx.compose.foundation.layout.b.h(Insets.barsPadding(androidx.compose.foundation.layout.c.b(factory,
                            1.0f)), 24, 16);
                    final ColumnAlignment center = Alignments.CENTER;
                    final ArrangementBase defaultArrangement = Arrangements.DEFAULT;
                    // Children are centered with 12 between them. The same policy object is handed
                    // to the node below as its measure policy.
                    final ColumnPolicy columnPolicy = ColumnPolicies.create(new SpacedArrangement(12), center, composer, 54);
                    final int compositeKeyHash = composer.compositeKeyHash;
                    final LocalScope localScope = composer.currentCompositionLocalScope();
                    final UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    UiNode.COMPANION.getClass();
                    final NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                    // Opens the column node. Every setter below applies to it, and the
                    // endGroup(true) at the end of this branch closes it.
                    composer.startNode();
                    // On first composition a node is created from the constructor. On
                    // recomposition the existing node is reused, and the setters below update it
                    // in place.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, columnPolicy);
                    Updater.set(composer, UiNodeSetters.SET_LOCAL_SCOPE, localScope);
                    final KeyHashSetter keySetter = UiNodeSetters.SET_COMPOSITE_KEY;
                    // The key hash is written on insert, or when the stored value differs from the
                    // current one, so an unchanged hash causes no update.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                        CompositeKeys.apply(compositeKeyHash, composer, compositeKeyHash, keySetter);
                    }
                    // The modifier is set after policy, scope and key hash, matching the order
                    // used by every node in this class.
                    Updater.set(composer, UiNodeSetters.SET_MODIFIER, materialized);
                    // Three header texts come first in every state: headline, requirement and
                    // how-to-link. The last two use the secondary text color and smaller styles.
                    final String headline = Flows.stringResource(R.string.auth_telegram_headline, composer);
                    final TextAppearance titleStyle = Builders.typography(composer).titleStyle;
                    TextViews.text(headline, null, 0L, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0,
                            65022);
                    final String requirement = Flows.stringResource(R.string.auth_telegram_requirement, composer);
                    final TextAppearance bodyStyle = Builders.typography(composer).bodyStyle;
                    TextViews.text(requirement, null, Builders.colors(composer).secondaryText, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, bodyStyle, composer,
                            0, 0, 65018);
                    final String howToLink = Flows.stringResource(R.string.auth_telegram_how_to_link, composer);
                    final TextAppearance smallStyle = Builders.typography(composer).smallStyle;
                    TextViews.text(howToLink, null, Builders.colors(composer).secondaryText, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, smallStyle, composer,
                            0, 0, 65018);
                    // Reads the current sign-in state once. Each branch below maps one kind of
                    // state to its content.
                    final TelegramSignInUiState value = (TelegramSignInUiState) ((ValueSetter) state).getValue();
                    // Idle and Connecting both go to the starting-progress branch at the bottom.
                    // Every other state is handled inside this block.
                    if (!Intrinsics.areEqual(value, TelegramSignInUiState.Idle.INSTANCE) && !Intrinsics.areEqual(value, TelegramSignInUiState.Connecting.INSTANCE)) {
                        // Pending is matched by type because it carries the code, deeplink and
                        // countdown. The remaining states are compared by equality against
                        // singleton instances.
                        final boolean isCodeIssued = value instanceof TelegramSignInUiState.Pending;
                        final TelegramAuthViewModel viewModel = (TelegramAuthViewModel) payload;
                        if (isCodeIssued) {
                            // Outer group for the Pending content, closed after the cancel button.
                            // Each state branch opens its own group, so switching state replaces
                            // the content rather than reusing the slots of another branch.
                            composer.startReplaceableGroup(1181932534);
                            composer.startReplaceableGroup(176674408);
                            // The first action is rebuilt only when the view model instance
                            // changes or on first composition. Otherwise recompositions reuse the
                            // same Action object.
                            final boolean changed = composer.changedInstance(viewModel);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == policyHolder) {
                                // TelegramAuthAction with selector 0 is handed to the filled
                                // button. Selector 1 below builds the outlined button's action on
                                // the same view model.
                                remembered = new TelegramAuthAction(viewModel, 0);
                                composer.updateRememberedValue(remembered);
                            }
                            final Action openAction = (Action) remembered;
                            composer.endGroup(false);
                            final UiModifier fullWidth = androidx.compose.foundation.layout.c.b(factory, 1.0f);
                            final TelegramSignInUiState.Pending codeIssued = (TelegramSignInUiState.Pending) value;
                            // The third argument is true only when the pending state has a
                            // non-null deeplink. The outlined button below receives the same
                            // value.
                            SheetButtons.filled(openAction, fullWidth, codeIssued.getDeeplink() != null, null, null, null, null, null, SheetButtonContent.PRIMARY, composer, 805306416, 504);
                            final String caption = Flows.stringResource(R.string.auth_telegram_code_caption, composer);
                            final TextAppearance captionStyle = Builders.typography(composer).captionStyle;
                            TextViews.text(caption, null, Builders.colors(composer).secondaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle,
                                    composer, 0, 0, 65530);
                            final TextAppearance codeStyle = Builders.typography(composer).codeStyle;
                            // The issued code is shown as returned, in the code style and without
                            // a color override.
                            TextViews.text(codeIssued.getCode(), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, codeStyle, composer, 0,
                                    0, 65534);
                            // Formats the localized expiry template with the remaining seconds.
                            // For example, getSecondsLeft() returning 45 fills the template's
                            // single argument with 45. copyOf with length 1 only passes the
                            // one-element array as the varargs.
                            final String expires = String.format(Flows.stringResource(R.string.auth_telegram_expires_in, composer),
                                    Arrays.copyOf(new Object[]{Integer.valueOf(codeIssued.getSecondsLeft())}, 1));
                            final TextAppearance expiresStyle = Builders.typography(composer).smallStyle;
                            TextViews.text(expires, null, Builders.colors(composer).secondaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, expiresStyle,
                                    composer, 0, 0, 65530);
                            final String waiting = Flows.stringResource(R.string.auth_telegram_waiting, composer);
                            final TextAppearance waitingStyle = Builders.typography(composer).smallStyle;
                            TextViews.text(waiting, null, Builders.colors(composer).secondaryText, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0,
                                    waitingStyle, composer, 0, 0, 65018);
                            // Second remember block in the Pending branch, keyed the same way as
                            // the first, so both actions follow the same view model instance.
                            composer.startReplaceableGroup(176722600);
                            final boolean changed2 = composer.changedInstance(viewModel);
                            Object remembered2 = composer.rememberedValue();
                            if (changed2 || remembered2 == policyHolder) {
                                remembered2 = new TelegramAuthAction(viewModel, 1);
                                composer.updateRememberedValue(remembered2);
                            }
                            final Action cancelAction = (Action) remembered2;
                            composer.endGroup(false);
                            SheetButtons.outlined(cancelAction, androidx.compose.foundation.layout.c.b(factory, 1.0f), codeIssued.getDeeplink() != null, null, null,
                                    null, null, SheetButtonContent.SECONDARY, composer, 805306416, 504);
                            // Closes the Pending group opened at the start of this branch.
                            composer.endGroup(false);
                        } else if (Intrinsics.areEqual(value, TelegramSignInUiState.Completing.INSTANCE)) {
                            composer.startReplaceableGroup(176734162);
                            UiKit.progressMessage(Flows.stringResource(R.string.auth_telegram_signing_in, composer), composer, 48);
                            composer.endGroup(false);
                        } else {
                            // Denied and Expired differ only in their message and both offer retry
                            // plus close. Unavailable offers close only.
                            final boolean isDenied = Intrinsics.areEqual(value, TelegramSignInUiState.Denied.INSTANCE);
                            // handler is the close action shared by all error displays in this
                            // branch.
                            final Action closeAction = (Action) handler;
                            if (isDenied) {
                                composer.startReplaceableGroup(176740706);
                                final String message = Flows.stringResource(R.string.auth_telegram_denied, composer);
                                composer.startReplaceableGroup(176744272);
                                final boolean changed = composer.changedInstance(viewModel);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == policyHolder) {
                                    // Method reference to retry() on the view model, remembered
                                    // per view model instance. The three retry references differ
                                    // only in their last constructor argument.
                                    remembered = new MethodRef(0, viewModel, TelegramAuthViewModel.class, "retry", "retry()V", 0, 5);
                                    composer.updateRememberedValue(remembered);
                                }
                                final Action retryRef = (Action) remembered;
                                composer.endGroup(false);
                                // errorMessage receives the message, then the retry action, then
                                // the close action.
                                UiKit.errorMessage(message, (Action) retryRef, closeAction, composer, 0);
                                composer.endGroup(false);
                            } else if (Intrinsics.areEqual(value, TelegramSignInUiState.Expired.INSTANCE)) {
                                composer.startReplaceableGroup(176748771);
                                final String message = Flows.stringResource(R.string.auth_telegram_expired, composer);
                                composer.startReplaceableGroup(176752368);
                                final boolean changed = composer.changedInstance(viewModel);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == policyHolder) {
                                    remembered = new MethodRef(0, viewModel, TelegramAuthViewModel.class, "retry", "retry()V", 0, 6);
                                    composer.updateRememberedValue(remembered);
                                }
                                final Action retryRef = (Action) remembered;
                                composer.endGroup(false);
                                UiKit.errorMessage(message, (Action) retryRef, closeAction, composer, 0);
                                composer.endGroup(false);
                            } else if (Intrinsics.areEqual(value, TelegramSignInUiState.Unavailable.INSTANCE)) {
                                composer.startReplaceableGroup(176756987);
                                // Passes null in place of a retry action, leaving only the close
                                // action for this state.
                                UiKit.errorMessage(Flows.stringResource(R.string.auth_telegram_unavailable, composer), null, closeAction, composer, 48);
                                composer.endGroup(false);
                            } else {
                                // A state that matches none of the cases above ends here. An empty
                                // group is opened and closed before the exception, so the group
                                // structure stays balanced.
                                if (!(value instanceof TelegramSignInUiState.Error)) {
                                    composer.startReplaceableGroup(176662016);
                                    composer.endGroup(false);
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                composer.startReplaceableGroup(176765170);
                                // getReason() must be non-null here, since equals is called on it.
                                final String reason = ((TelegramSignInUiState.Error) value).getReason();
                                final String message;
                                // Maps reason codes to messages. "rate_limited" and
                                // "session_error" have their own strings, and any other reason
                                // shows the network-error message. Each choice sits in its own
                                // group.
                                if (reason.equals("rate_limited")) {
                                    composer.startReplaceableGroup(176768051);
                                    message = Flows.stringResource(R.string.auth_telegram_rate_limited, composer);
                                    composer.endGroup(false);
                                } else if (reason.equals("session_error")) {
                                    composer.startReplaceableGroup(176771092);
                                    message = Flows.stringResource(R.string.auth_telegram_session_error, composer);
                                    composer.endGroup(false);
                                } else {
                                    composer.startReplaceableGroup(176773812);
                                    message = Flows.stringResource(R.string.auth_telegram_network_error, composer);
                                    composer.endGroup(false);
                                }
                                // Retry reference for the Error state, remembered the same way as
                                // the Denied and Expired ones.
                                composer.startReplaceableGroup(176777168);
                                final boolean changed = composer.changedInstance(viewModel);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == policyHolder) {
                                    remembered = new MethodRef(0, viewModel, TelegramAuthViewModel.class, "retry", "retry()V", 0, 7);
                                    composer.updateRememberedValue(remembered);
                                }
                                final Action retryRef = (Action) remembered;
                                composer.endGroup(false);
                                UiKit.errorMessage(message, (Action) retryRef, closeAction, composer, 0);
                                composer.endGroup(false);
                            }
                        }
                    } else {
                        // Idle or Connecting: a progress message whose text comes from
                        // SpacedStrings with the starting resource.
                        composer.startReplaceableGroup(1181577708);
                        UiKit.progressMessage(SpacedStrings.spacedString(factory, 4, composer, R.string.auth_telegram_starting, composer), composer, 48);
                        composer.endGroup(false);
                    }
                    // Closes the column node opened near the top of this branch.
                    composer.endGroup(true);
                }
                return instance;
            }
            case 6: {
                // Case 6: smart-tools reports in a scrolling column. padding is the InnerPadding
                // receiver and feeds the modifier chain.
                final InnerPadding padding = (InnerPadding) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                // For the skip test below: if the caller left bits 1 and 2 empty, the composer's
                // own check adds 4 when padding changed and 2 when it did not. The block then
                // skips only when the result masked with 0x13 equals 0x12 and the composer can
                // skip. For example, flags 0x10 with unchanged padding become 0x12 and may skip;
                // with changed padding they become 0x14, which masks to 0x10, so the block
                // renders.
                Intrinsics.checkNotNullParameter(padding, "padding");
                // Adds the "padding changed" bit when the caller did not supply it.
                if ((((intValue & 6) == 0 ? intValue | (composer.changed(padding) ? 4 : 2) : intValue) & 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Modifier built from the layout helpers, the inner padding, a remembered
                    // vertical scroll state and the value 20.
                    final UiModifier scrolled = androidx.compose.foundation.layout.b.i(Scrolling.verticalScroll(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c,
                            padding), Scrolling.rememberScrollState(composer)), 20, 0.0f, 2);
                    final ArrangementBase defaultArrangement = Arrangements.DEFAULT;
                    // Children are start-aligned with 8 between them.
                    final ColumnPolicy columnPolicy = ColumnPolicies.create(new SpacedArrangement(8), Alignments.START, composer, 6);
                    final int compositeKeyHash = composer.compositeKeyHash;
                    final LocalScope localScope = composer.currentCompositionLocalScope();
                    final UiModifier materialized = ModifierMaterializer.materialize(composer, scrolled);
                    UiNode.COMPANION.getClass();
                    final NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, columnPolicy);
                    Updater.set(composer, UiNodeSetters.SET_LOCAL_SCOPE, localScope);
                    final KeyHashSetter keySetter = UiNodeSetters.SET_COMPOSITE_KEY;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                        CompositeKeys.apply(compositeKeyHash, composer, compositeKeyHash, keySetter);
                    }
                    Updater.set(composer, UiNodeSetters.SET_MODIFIER, materialized);
                    // Three header-and-card pairs in fixed order: health from state, network from
                    // payload, week from handler. Each cast assumes its ValueSetter holds that
                    // report type.
                    Sections.header(Flows.stringResource(R.string.smart_tools_health_section, composer), null, composer, 0);
                    ReportCards.healthCard((HealthReport) ((ValueSetter) state).getValue(), composer, 0);
                    Sections.header(Flows.stringResource(R.string.smart_tools_network_section, composer), null, composer, 0);
                    ReportCards.networkCard((NetworkReport) ((ValueSetter) payload).getValue(), composer, 0);
                    Sections.header(Flows.stringResource(R.string.smart_tools_week_section, composer), null, composer, 0);
                    ReportCards.weekCard((WeekReport) ((ValueSetter) handler).getValue(), composer, 0);
                    // Trailing spacer built with 32 after the last card.
                    Layouts.spacer(composer, androidx.compose.foundation.layout.c.c(factory, 32));
                    // Closes the column node opened above.
                    composer.endGroup(true);
                }
                return instance;
            }
            case 5: {
                // Case 5: one list item holding a navigation row. payload is the Navigator,
                // handler and state are the two Actions, passed in that order with false between
                // them.
                final ListItemScope itemScope = (ListItemScope) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                // Same 0x11 skip test as the default branch.
                if ((intValue & 0x11) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final Action action = (Action) state;
                    SheetParts.navigationRow((Navigator) payload, (Action) handler, false, action, composer, 0, 4);
                }
                return instance;
            }
            case 4: {
                // Case 4: one list item holding an option row driven by the ScreenState in state.
                final ListItemScope itemScope = (ListItemScope) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                if ((intValue & 0x11) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final ValueSetter screenState = (ValueSetter) state;
                    // Both flags come from the same state value. The row receives the inverse of
                    // disabled, and active unchanged.
                    final boolean notDisabled = !((ScreenState) screenState.getValue()).disabled;
                    final boolean active = ((ScreenState) screenState.getValue()).active;
                    composer.startReplaceableGroup(-1087387704);
                    final ScreenViewModel viewModel = (ScreenViewModel) payload;
                    final boolean changedViewModel = composer.changedInstance(viewModel);
                    final Action action = (Action) handler;
                    // The non-short-circuit | runs both change checks on every composition. Each
                    // changed call consults its own remembered slot, and with || a true first
                    // result would skip the second check.
                    final boolean changed = changedViewModel | composer.changed(action);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == policyHolder) {
                        // PairAction with selector 28 binds the view model and the action into one
                        // click handler. It is rebuilt when either of them changes.
                        remembered = new PairAction(28, viewModel, action);
                        composer.updateRememberedValue(remembered);
                    }
                    final Action onClick = (Action) remembered;
                    composer.endGroup(false);
                    Layouts.optionRow(notDisabled, active, onClick, composer, 0);
                }
                return instance;
            }
            case 3: {
                // Case 3: a clickable surface inside the large top app bar scope.
                final TopBarScope scope = (TopBarScope) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$LargeTopAppBar");
                if ((intValue & 0x11) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Base modifier built from the layout helpers with the values 8 and 48.
                    final UiModifier sized = androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.b.j(ModifierFactory.INSTANCE,
                            0.0f, 0.0f, 8, 0.0f, 11), 48);
                    final ValueSetter screenState = (ValueSetter) state;
                    // Clickable only while the screen is neither busy nor refreshing. For example,
                    // busy false and refreshing true gives false.
                    final boolean enabled = !((ScreenState) screenState.getValue()).busy && !((ScreenState) screenState.getValue()).refreshing;
                    composer.startReplaceableGroup(-1005689941);
                    final ScreenViewModel viewModel = (ScreenViewModel) payload;
                    final boolean changedViewModel = composer.changedInstance(viewModel);
                    final Navigator navigator = (Navigator) handler;
                    final boolean changed = changedViewModel | composer.changedInstance(navigator);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == policyHolder) {
                        // Selector 27 binds the view model and the navigator. The action is
                        // rebuilt when either instance changes.
                        remembered = new PairAction(27, viewModel, navigator);
                        composer.updateRememberedValue(remembered);
                    }
                    final Action onClick = (Action) remembered;
                    composer.endGroup(false);
                    // Combines the remembered click action, the sized modifier and the enabled
                    // flag into the surface modifier.
                    final UiModifier clickable = androidx.compose.foundation.a_2.e(6, onClick, sized, null, enabled);
                    final CornerShape shape = Shapes.DEFAULT;
                    final LocalKey colorsKey = ColorSets.LOCAL;
                    // The surface color is the local color set's surface at 0.72 alpha. The border
                    // has width 1 in its outline color. The content lambda wraps IndexedContent
                    // with selector 8 over the same screen state.
                    Surfaces.surface(clickable, shape, Colors.withAlpha(0.72f, ((TextStyleHolder) composer.consume(colorsKey)).surface), 0L, 0.0f, 0.0f, Buttons.border(1, ((TextStyleHolder) composer.consume(colorsKey)).outline),
                            Sections.lambda(-231299009, new IndexedContent(8, screenState), composer), composer, 12582912, 56);
                }
                return instance;
            }
            case 2: {
                // Case 2: one tour step. payload is the TourStep, state is a StateHolder with the
                // zero-based step index, and handler is the Action for finishing.
                final InnerPadding padding = (InnerPadding) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(padding, "padding");
                // Adds the "padding changed" bit when the caller did not supply it.
                if ((((intValue & 6) == 0 ? intValue | (composer.changed(padding) ? 4 : 2) : intValue) & 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Modifier built from the layout helpers, the inner padding, a remembered
                    // vertical scroll state and the value 24.
                    final UiModifier scrolled = androidx.compose.foundation.layout.b.g(Scrolling.verticalScroll(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c,
                            padding), Scrolling.rememberScrollState(composer)), 24);
                    final ArrangementBase defaultArrangement = Arrangements.DEFAULT;
                    // Children are start-aligned with 16 between them.
                    final ColumnPolicy columnPolicy = ColumnPolicies.create(new SpacedArrangement(16), Alignments.START, composer, 6);
                    final int compositeKeyHash = composer.compositeKeyHash;
                    final LocalScope localScope = composer.currentCompositionLocalScope();
                    final UiModifier materialized = ModifierMaterializer.materialize(composer, scrolled);
                    UiNode.COMPANION.getClass();
                    final NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, columnPolicy);
                    Updater.set(composer, UiNodeSetters.SET_LOCAL_SCOPE, localScope);
                    final KeyHashSetter keySetter = UiNodeSetters.SET_COMPOSITE_KEY;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                        CompositeKeys.apply(compositeKeyHash, composer, compositeKeyHash, keySetter);
                    }
                    Updater.set(composer, UiNodeSetters.SET_MODIFIER, materialized);
                    // The progress text takes the one-based position and the total entry count.
                    // For example, index 2 with 5 entries gives the arguments 3 and 5.
                    final Object[] progressArgs = new Object[2];
                    final StateHolder stepIndex = (StateHolder) state;
                    progressArgs[0] = stepIndex.getIntValue() + 1;
                    final kotlin.enums.EnumEntries entries = TourStep.ENTRIES;
                    progressArgs[1] = entries.size();
                    final String progress = Flows.stringResourceWithArgs(R.string.tour_progress, progressArgs, composer);
                    final LocalKey typeScaleKey = LocalTypography.LOCAL;
                    // Typography and palette here come from composition locals, unlike the
                    // Builders helpers used in the default branch.
                    final TextAppearance labelStyle = ((TypeScale) composer.consume(typeScaleKey)).labelStyle;
                    final LocalKey paletteKey = ColorLocals.LOCAL_PALETTE;
                    TextViews.text(progress, null, ((Palette) composer.consume(paletteKey)).mutedText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer,
                            0, 0, 65530);
                    final TourStep step = (TourStep) payload;
                    final String title = Flows.stringResource(step.titleRes, composer);
                    final TextAppearance headlineStyle = ((TypeScale) composer.consume(typeScaleKey)).headlineStyle;
                    TextViews.text(title, null, ((Palette) composer.consume(paletteKey)).primaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, headlineStyle, composer,
                            0, 0, 65530);
                    // The group is opened whether or not a hint exists, so steps with and without
                    // one keep the same slot structure.
                    composer.startReplaceableGroup(529671805);
                    final Number hintRes = step.hintRes;
                    // hintRes is a nullable Number, and a step without one shows no hint text.
                    if (hintRes != null) {
                        TextViews.text(Flows.stringResource(hintRes.intValue(), composer), null, ((Palette) composer.consume(paletteKey)).mutedText, 0L, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    composer.endGroup(false);
                    // The rows depend on the step's ordinal, not on the index held in state.
                    // Ordinals 0 to 4 each get their own group, and any other ordinal throws after
                    // opening and closing an empty group.
                    switch (step.ordinal()) {
                        case 4: {
                            composer.startReplaceableGroup(529703994);
                            TourRows.hintRow(PowerIcon.image(), R.string.app_name, null, composer, 0, 4);
                            composer.endGroup(false);
                            break;
                        }
                        case 3: {
                            composer.startReplaceableGroup(-759363893);
                            TourRows.hintRow(UiKit.routingIcon(), R.string.settings_routing_mode, null, composer, 0, 4);
                            TourRows.hintRow(GlobalRouteIcon.image(), R.string.home_choose_node, null, composer, 0, 4);
                            TourRows.hintRow(PowerIcon.image(), R.string.tour_home_switch, null, composer, 0, 4);
                            composer.endGroup(false);
                            break;
                        }
                        case 2: {
                            composer.startReplaceableGroup(-759661183);
                            // Unlike the other rows, these two pass a help string resource and 0
                            // as the last argument.
                            TourRows.hintRow(UiKit.routingIcon(), R.string.settings_routing_smart, R.string.home_route_smart_help, composer,
                                    0, 0);
                            TourRows.hintRow(GlobalRouteIcon.image(), R.string.settings_routing_global, R.string.home_route_global_help,
                                    composer, 0, 0);
                            composer.endGroup(false);
                            break;
                        }
                        case 1: {
                            composer.startReplaceableGroup(529680355);
                            TourRows.hintRow(PermissionIcon.image(), R.string.tour_permission_action, null, composer, 0, 4);
                            composer.endGroup(false);
                            break;
                        }
                        case 0: {
                            composer.startReplaceableGroup(529677016);
                            TourRows.hintRow(UiKit.smartRouteIcon(), R.string.home_smart_route, null, composer, 0, 4);
                            composer.endGroup(false);
                            break;
                        }
                        default: {
                            composer.startReplaceableGroup(529676325);
                            composer.endGroup(false);
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                    // The step is last when the index equals the last index of the entries. For
                    // example, with 5 entries index 4 shows the done label and indices 0 to 3 show
                    // next.
                    final boolean isLast = stepIndex.getIntValue() == kotlin.collections.CollectionsKt.getLastIndex(entries);
                    final String buttonLabel = Flows.stringResource(isLast ? R.string.tour_done : R.string.tour_next, composer);
                    composer.startReplaceableGroup(529713277);
                    // The click is rebuilt when isLast, the done action or the step holder
                    // changes. All three checks run because of the non-short-circuit |.
                    final boolean changedLast = composer.changedFlag(isLast);
                    final Action onDone = (Action) handler;
                    final boolean changed = changedLast | composer.changed(onDone) | composer.changed(stepIndex);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == policyHolder) {
                        // TourNextClick captures isLast, the done action and the step holder,
                        // which are exactly the inputs keyed above.
                        remembered = new TourNextClick(isLast, onDone, stepIndex);
                        composer.updateRememberedValue(remembered);
                    }
                    final Action onNext = (Action) remembered;
                    composer.endGroup(false);
                    // The primary button uses the palette accent color and the label chosen from
                    // isLast.
                    Buttons.primaryButton(buttonLabel, onNext, null, false, false, ((Palette) composer.consume(paletteKey)).accent, 0L, composer, 0, 92);
                    // Closes the column node opened above.
                    composer.endGroup(true);
                }
                return instance;
            }
            case 1: {
                // Case 1: auth message area inside AnimatedVisibility. Unlike the other cases, it
                // has no skip test and composes its content on every call; the flags value is read
                // and discarded.
                final VisibilityScope visibilityScope = (VisibilityScope) o;
                final UiComposer composer = (UiComposer) o2;
                ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(visibilityScope, "$this$AnimatedVisibility");
                final Spacing columnArrangement = Arrangements.COLUMN;
                final ColumnAlignment start = Alignments.START;
                final ColumnPolicy columnPolicy = ColumnPolicies.create(columnArrangement, start, composer, 0);
                final int compositeKeyHash = composer.compositeKeyHash;
                final LocalScope localScope = composer.currentCompositionLocalScope();
                // The outer column has only the base modifier and is start-aligned with the column
                // arrangement.
                final UiModifier materialized = ModifierMaterializer.materialize(composer, factory);
                UiNode.COMPANION.getClass();
                final NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                // The setters are held in locals because the nested error column below reuses
                // them, along with the constructor.
                final NodeSetter measurePolicySetter = UiNodeSetters.SET_MEASURE_POLICY;
                Updater.set(composer, measurePolicySetter, columnPolicy);
                final NodeSetter localScopeSetter = UiNodeSetters.SET_LOCAL_SCOPE;
                Updater.set(composer, localScopeSetter, localScope);
                final KeyHashSetter keySetter = UiNodeSetters.SET_COMPOSITE_KEY;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                    CompositeKeys.apply(compositeKeyHash, composer, compositeKeyHash, keySetter);
                }
                final NodeSetter modifierSetter = UiNodeSetters.SET_MODIFIER;
                Updater.set(composer, modifierSetter, materialized);
                // Spacer built with 14, emitted before any message.
                Layouts.spacer(composer, androidx.compose.foundation.layout.c.c(factory, 14));
                final ValueSetter submitted = (ValueSetter) state;
                final boolean booleanValue = (Boolean) submitted.getValue();
                final String errorCode = (String) payload;
                // The success message appears only when submitted is true, the search state is
                // completed and there is no error code. A non-null error code takes the next
                // branch whatever submitted holds. With neither, an empty group is emitted.
                if (booleanValue && ((SearchState) ((ValueSetter) handler).getValue()).completed && errorCode == null) {
                    composer.startReplaceableGroup(-164021833);
                    AuthMessages.message(Flows.stringResource(R.string.auth_reset_sent, composer),
                            androidx.compose.foundation.layout.b.i(factory, AuthTheme.horizontalPadding, 0.0f, 2), true, 0, composer, 432, 8);
                    composer.endGroup(false);
                } else if (errorCode != null) {
                    // Error layout: a nested column with horizontal padding, emitted with the same
                    // node sequence as the outer one.
                    composer.startReplaceableGroup(2072929034);
                    final UiModifier padded = androidx.compose.foundation.layout.b.i(factory, AuthTheme.horizontalPadding, 0.0f, 2);
                    final ColumnPolicy innerPolicy = ColumnPolicies.create(columnArrangement, start, composer, 0);
                    final int innerKeyHash = composer.compositeKeyHash;
                    final LocalScope innerScope = composer.currentCompositionLocalScope();
                    final UiModifier innerModifier = ModifierMaterializer.materialize(composer, padded);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, measurePolicySetter, innerPolicy);
                    Updater.set(composer, localScopeSetter, innerScope);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), innerKeyHash)) {
                        CompositeKeys.apply(innerKeyHash, composer, innerKeyHash, keySetter);
                    }
                    Updater.set(composer, modifierSetter, innerModifier);
                    // The error text is resolved from the code by AuthMessages.errorText.
                    AuthMessages.message(AuthMessages.errorText(errorCode, composer), null, false, 0, composer, 0, 14);
                    composer.startReplaceableGroup(1859909925);
                    // "local_offline" adds a spacer built with 8 and an offline hint below the
                    // error text.
                    if (errorCode.equals("local_offline")) {
                        Layouts.spacer(composer, androidx.compose.foundation.layout.c.c(factory, 8));
                        AuthMessages.offlineHint(null, composer, 0, 1);
                    }
                    composer.endGroup(false);
                    composer.startReplaceableGroup(1859924098);
                    // The OAuth hint appears only when not yet submitted and the code is
                    // "invalid_credentials". submitted is read again here rather than reusing
                    // booleanValue, and the text uses the sp values 12 and 17.
                    if (!(Boolean) submitted.getValue() && errorCode.equals("invalid_credentials")) {
                        TextViews.text(SpacedStrings.spacedString(factory, 4, composer, R.string.auth_error_oauth_hint, composer), null, AuthTheme.hintColor(composer), TextUnits.sp(12),
                                null, null, 0L, null, null, TextUnits.sp(17), 0, false, 0, 0, null, composer, 3072, 6, 130034);
                    }
                    composer.endGroup(false);
                    // Closes the nested column node first, then the group opened for the error
                    // branch; the order must match how they were opened.
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    // The empty group keeps the no-message outcome in its own group, like the
                    // other two outcomes.
                    composer.startReplaceableGroup(-162597910);
                    composer.endGroup(false);
                }
                // Closes the outer column node.
                composer.endGroup(true);
                return instance;
            }
            case 0: {
                // Case 0: routing-mode dropdown with two option rows, Smart and Global. payload is
                // the selected ResultItem, handler is the Function1 selector, and state is the
                // menu ValueSetter.
                final ColumnContentScope scope = (ColumnContentScope) o;
                final UiComposer composer = (UiComposer) o2;
                final int intValue = ((Number) o3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenu");
                if ((intValue & 0x11) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final VectorImage smartIcon = SmartRouteIcon.image();
                    final String smartTitle = Flows.stringResource(R.string.settings_routing_smart, composer);
                    final String smartHelp = Flows.stringResource(R.string.home_route_smart_help, composer);
                    final ResultItem smart = ResultItem.Smart;
                    final ResultItem selected = (ResultItem) payload;
                    // Selection is an identity comparison against the ResultItem constants, so a
                    // payload that is neither Smart nor Global marks neither row as selected.
                    final boolean smartSelected = selected == smart;
                    composer.startReplaceableGroup(-2063240824);
                    final Function1 selector = (Function1) handler;
                    // Each click is keyed only on the selector. menuState is captured in the
                    // action but is not a key.
                    final boolean changedSmart = composer.changed(selector);
                    Object rememberedSmart = composer.rememberedValue();
                    final ValueSetter menuState = (ValueSetter) state;
                    if (changedSmart || rememberedSmart == policyHolder) {
                        // The two ModeOptionClick actions share the selector and menu state and
                        // differ only in their last argument: 0 for Smart, 1 for Global.
                        rememberedSmart = new ModeOptionClick(selector, menuState, 0);
                        composer.updateRememberedValue(rememberedSmart);
                    }
                    final Action smartClick = (Action) rememberedSmart;
                    composer.endGroup(false);
                    UiKit.infoRow(smartIcon, smartTitle, smartHelp, smartSelected, smartClick, composer, 0);
                    final VectorImage globalIcon = GlobalRouteIcon.image();
                    final String globalTitle = Flows.stringResource(R.string.settings_routing_global, composer);
                    final String globalHelp = Flows.stringResource(R.string.home_route_global_help, composer);
                    // The Global row mirrors the Smart one with its own icon, strings, selection
                    // test and remembered click.
                    final boolean globalSelected = selected == ResultItem.Global;
                    composer.startReplaceableGroup(-2063227383);
                    final boolean changedGlobal = composer.changed(selector);
                    Object rememberedGlobal = composer.rememberedValue();
                    if (changedGlobal || rememberedGlobal == policyHolder) {
                        rememberedGlobal = new ModeOptionClick(selector, menuState, 1);
                        composer.updateRememberedValue(rememberedGlobal);
                    }
                    final Action globalClick = (Action) rememberedGlobal;
                    composer.endGroup(false);
                    UiKit.infoRow(globalIcon, globalTitle, globalHelp, globalSelected, globalClick, composer, 0);
                }
                return instance;
            }
        }
    }
}
