/*
 * Builds the connection home screen with Jetpack Compose. HomeScreen gets a VpnViewModel, collects
 * its flows, and keeps saveable prompt state, error state and dialog flags. It starts the effects
 * that react to node requests, trial prompts and lifecycle changes, then passes a DashboardUiState
 * to HomeContent. HomeContent lays out the header, the banners, ConnectionStatusSection and
 * RoutingSwitch, which in turn draw NodeCard, NodeLocation, CloudMarks and the badges. Every
 * composable follows one pattern: it opens a restart group, builds a dirty mask of per-parameter
 * change bits, skips when every slot reads unchanged, emits layout nodes, and stores its arguments
 * in a restart block. Parents shift slices of their own mask into a child's flags, so the child
 * can reuse the parent's comparison instead of repeating it.
 */
package app.core;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.time.Instant;

/**
 * Static holder for the colours and switch geometry shared by the composables below; it has no
 * instance state, and every composable reads these fields at composition time.
 */
public abstract class HomeComposablesKt {
    /**
     * accentColor tints AiStatusBadge when the AI is ready; mutedColor is the fast band of
     * LatencyLabel. Both are built from the same constant, so they render the same colour.
     */
    public static final long accentColor = Conversions.color(4283281510L);
    public static final long mutedColor = Conversions.color(4283281510L);
    /**
     * warningColor and errorColor are LatencyLabel's middle (80 to 179 ms) and slow (180 ms and
     * up) dot colours; errorColor also covers any value from 180 upward with no upper bound.
     */
    public static final long warningColor = Conversions.color(4293303859L);
    public static final long errorColor = Conversions.color(4292436301L);
    /**
     * Switch geometry in dp, used by RoutingSwitch for track size, thumb travel and glow box; the
     * values are assigned in the static block because thumbSize is derived from two of them.
     */
    public static final float switchWidth;
    public static final float switchHeight;
    public static final float switchPadding;
    public static final float thumbSize;

    static {
        Conversions.color(4290267708L);
        switchWidth = 145;
        switchHeight = 64;
        switchPadding = 4;
        // thumbSize = 64 - 4 * 2 = 56, so the thumb fills the track height minus the padding above
        // and below; changing switchHeight or switchPadding moves the thumb size with it.
        thumbSize = switchHeight - switchPadding * 2;
    }

    /**
     * Draws a small pill holding an icon and the fixed text "AI", tinted by aiVisible. The changed
     * flags come first in the signature, and NodeLocation passes them already shifted into slot 0.
     */
    public static final void AiStatusBadge(int changed, CoroutineScope3 composer, boolean aiVisible) {
        composer.startRestartGroup(-2080940858);
        // Slot 0 (bits 1 to 3) carries aiVisible's change state: 4 means changed and 2 means
        // unchanged. When the caller left the slot empty, the composer compares the value itself.
        // The mask 3 tests bit 0 and the slot's low bit, so with changed = 0 and an equal value,
        // dirty = 2 and the body is skipped if the composer allows skipping.
        if ((((changed & 6) == 0 ? (composer.changed(aiVisible) ? 4 : 2) | changed : changed) & 3) == 2
                && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The branch that reads textSecondary is a composable call, so it sits in its own
            // replace group to keep the slot table aligned whether or not that read happens.
            composer.startReplaceGroup(-519428702);
            long tint;
            if (aiVisible) {
                tint = accentColor;
            } else {
                tint = ColorTokens.textSecondary(composer);
            }
            composer.end(false);
            // The resource chosen here is the text given to the icon call. The visible text is
            // always the literal "AI", so only the icon's text argument changes with aiVisible.
            int labelRes = aiVisible ? R.string.home_ai_ready : R.string.home_ai_unavailable;
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            // The badge background is the same tint at 12% alpha, clipped to a circle shape, so
            // the pill follows the icon colour in both states.
            ContextChain badgeModifier = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.a_2.b(
                    ModifierUtils.clip(modifierFactory, Shapes.circle), ComposeColor.withAlpha(0.12F, tint),
                    RectShape.INSTANCE), 6, 2);
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            // The row is centred vertically; the measure policy is remembered through the
            // composer, so it is rebuilt only when its inputs change.
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new LayoutLambda(3), centerVertically, composer, 54);
            // The compound key hash and the current composition locals are captured before the
            // node opens, because once startNode runs they would describe the child position
            // instead.
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, badgeModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            // On the first composition (inserting) a new layout node is created; on later passes
            // the existing node at this position is reused, so the node tree keeps its identity
            // across recompositions.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Measure policy and locals are pushed into the node through DelayKt.set, which writes
            // them on insert or when the stored value differs.
            DelayKt.set(composer, NodeFunctions.setMeasurePolicy, rowPolicy);
            DelayKt.set(composer, NodeFunctions.setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            // The key hash is rewritten only on insert or when the remembered hash differs, which
            // avoids a node update on every recomposition while still tracking moves of this call
            // site.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            // The modifier is set last so the node already has its policy and locals when the
            // materialised modifier chain is attached.
            DelayKt.set(composer, NodeFunctions.setModifier, materialized);
            IconComposables.icon(aiVisible ? CommonUtils.readyIcon() : OffIcons.unavailable(),
                    Flows.stringResource(labelRes, composer), androidx.compose.foundation.layout.c.i(modifierFactory, 10),
                    tint, composer, 384, 0);
            TextComposables.text("AI", null, tint, TextUnits.sp(10), FontWeights.semiBold, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 199686, 0, 131026);
            // end(true) closes the node opened by startNode; the icon and text above become its
            // two children.
            composer.end(true);
        }
        // endRestartGroup returns a scope only when something read during this pass can trigger
        // recomposition. The block stores the original arguments so this composable can be re-run
        // alone with the same inputs.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AiStatusBadgeBlock(changed, aiVisible);
        }
    }

    /**
     * Shows content only when visible is true and the pending prompt matches the handled one
     * according to isTrialValid. HomeScreen uses it to gate the trial prompt on the trial start
     * identifiers.
     */
    public static final void showWhenMatching(boolean visible, String pendingId, Long pendingAt, String handledId,
            Long handledAt, SpringConfig content, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(-377372941);
        int dirty;
        // Each parameter gets a three-bit slot: visible in bits 1 to 3, pendingId in 4 to 6, and
        // so on. A slot the caller already filled is left as is, and an empty slot is filled by
        // comparing with the composer.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(pendingId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(pendingAt) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(handledId) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(handledAt) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            // content is a lambda, so it is compared by instance with changedInstance rather than
            // by equality.
            dirty |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // 0x12493 keeps bit 0 and the low bit of each of the six slots. 74898 = 2 + 16 + 128 +
        // 1024 + 8192 + 65536 means every slot reads unchanged, so only then may the whole call be
        // skipped.
        if ((0x12493 & dirty) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else if (visible && isTrialValid(pendingAt, handledAt, pendingId, handledId)) {
            // content sits in slot 5 (bits 16 to 18). Shifting right by 15 and masking 0xe moves
            // those bits into slot 0 of the lambda's own flags, so the lambda inherits the
            // comparison of content.
            content.invoke(composer, dirty >> 15 & 0xe);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ConfigAction(visible, pendingId, pendingAt, handledId, handledAt, content, changed);
        }
    }

    /**
     * Draws a tappable row with a secondary-coloured "choose node" label and an expand icon.
     * onClick is the only input, so the skip test looks only at slot 0.
     */
    public static final void NodeChooserHeader(Clock3 onClick, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(609133695);
        // The lambda is compared with changedInstance; a new lambda instance each pass would
        // defeat skipping, which is why callers pass remembered handlers.
        if ((((changed & 6) == 0 ? changed | (composer.changedInstance(onClick) ? 4 : 2) : changed) & 3) == 2
                && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            ContextChain sized = androidx.compose.foundation.layout.c.e(modifierFactory, 48, 0.0F, 2);
            float corner = 8;
            // onClick goes into the row's modifier chain together with the rounded clip of radius
            // 8, so the clickable area and the clip share the same shape.
            ContextChain rowModifier = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.a_2.e(7, onClick,
                    ModifierUtils.clip(sized, Shapes.rounded(corner)), null, false), corner, 6);
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new LayoutLambda(4), centerVertically, composer, 54);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, rowModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, NodeFunctions.setMeasurePolicy, rowPolicy);
            DelayKt.set(composer, NodeFunctions.setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            DelayKt.set(composer, NodeFunctions.setModifier, materialized);
            // Label and icon both use textSecondary, so the header keeps one muted colour in every
            // theme.
            TextComposables.text(Flows.stringResource(R.string.home_choose_node, composer), null,
                    ColorTokens.textSecondary(composer), TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 3072, 0, 131058);
            VectorIcon expandIcon = EncoderImpl.expandMore();
            long tint = ColorTokens.textSecondary(composer);
            IconComposables.icon(expandIcon, null, androidx.compose.foundation.layout.c.i(modifierFactory, 14), tint,
                    composer, 432, 0);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps onClick and the original flags so a recomposition of this
            // scope redraws the header with the same handler.
            scope.block = new NodeChooserHeaderBlock(changed, 2, onClick);
        }
    }

    /**
     * Animated pill switch for connecting and disconnecting. isOn, isPending and state decide
     * colours, thumb position and whether taps are accepted, and onToggle and onTap are bundled
     * into a remembered ToggleAction.
     */
    public static final void RoutingSwitch(boolean isOn, boolean isPending, ConnectionState state, Clock3 onToggle,
            Clock3 onTap, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(426720709);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(isOn) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(isPending) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // state's slot uses bit 0x200 to choose the comparison: when it is clear the composer
            // compares by equality, otherwise by instance. The same bit is checked again when
            // deciding whether to rebuild ToggleAction.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onToggle) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onTap) ? 16384 : 8192;
        }
        // 9362 = 2 + 16 + 128 + 1024 + 8192, which means all five slots are unchanged; any single
        // changed argument forces the body to run.
        if ((dirty & 0x2493) == 9362 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int connecting;
            // connecting is 1 while a request is pending or the state is one of the reconnecting
            // or DisconnectingStatus states, and 0 otherwise. It is kept as an int and read as a
            // flag below.
            if (!isPending && !(state instanceof ReconnectingStatus) && !(state instanceof ReconnectingState)
                    && !(state instanceof DisconnectingStatus)) {
                connecting = 0;
            } else {
                connecting = 1;
            }
            // The thumb goes to the on side not only when connected but also while pending or
            // reconnecting, so the switch shows the requested position before the tunnel confirms
            // it.
            boolean thumbOn = isOn || isPending || state instanceof ReconnectingStatus || state instanceof ReconnectingState;
            // Track colour priority: the error colour for DisconnectingState unless a request is
            // pending, then the busy colour while connecting, then on or off. For example,
            // isPending with DisconnectingState gives trackBusy, not trackError.
            StateHolder trackColor = ColorAnimations.animateColor(state instanceof DisconnectingState && !isPending
                    ? ColorTokens.trackError
                    : connecting != 0 ? ColorTokens.trackBusy : isOn ? ColorTokens.trackOn : ColorTokens.trackOff,
                    ModifierUtils.tween(260, 0, null, 6), "switchTrack", composer, 432, 8);
            // The glow fades in to 16% alpha when the thumb is on and out to 0 when off, over the
            // same 260 ms as the track colour, so both move together.
            StateHolder glowAlpha = ValueAnimations.animateFloat(thumbOn ? 0.16F : 0.0F, ModifierUtils.tween(260, 0, null, 6),
                    "switchGlow", composer, 3120, 20);
            // busy disables the toggle below; it is true when the state itself reports busy or
            // when the connecting flag is set, so taps during a transition are ignored.
            boolean busy = state.isBusy() || connecting != 0;
            float thumb = thumbSize;
            float width = switchWidth;
            float padding = switchPadding;
            // Thumb travel: on gives 145 - 56 - 4 = 85 dp, off gives 4 dp. The offset animates
            // over 220 ms, a little faster than the colour tweens.
            StateHolder thumbOffset = ValueAnimations.animateDp(thumbOn ? width - thumb - padding : padding,
                    ModifierUtils.tween(220, 0, null, 6), composer, 432, 8);
            // The off fill is the theme outline colour at 20% alpha; it is read through the colour
            // local, so it follows theme changes.
            long offFill = ComposeColor.withAlpha(0.2F, ((ThemeColors) composer.consume(ThemeLocals.colors)).outline);
            // When the thumb is on, the fill chases the current animated track colour, so the fill
            // and the glow change hue together during a colour transition.
            StateHolder fillColor = ColorAnimations.animateColor(thumbOn ? ((ComposeColor) trackColor.getValue()).value
                    : offFill, ModifierUtils.tween(260, 0, null, 6), "switchFill", composer, 432, 8);
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            // The glow box is 26 dp larger in each direction than the track: 145 + 26 = 171 by 64
            // + 26 = 90, pill clipped, giving a halo of 13 dp on every side once the track is
            // centred.
            float glowMargin = 26;
            float height = switchHeight;
            ContextChain glowModifier = ModifierUtils.clip(androidx.compose.foundation.layout.c.j(modifierFactory,
                    width + glowMargin, glowMargin + height), Shapes.pill());
            long trackValue = ((ComposeColor) trackColor.getValue()).value;
            long glowColor = ComposeColor.withAlpha(((Number) glowAlpha.getValue()).floatValue(), trackValue);
            RectShape rectShape = RectShape.INSTANCE;
            ContextChain glowBackground = androidx.compose.foundation.a_2.b(glowModifier, glowColor, rectShape);
            // The outer box centres its single child, the track, inside the glow area.
            LayoutPolicy boxPolicy = BoxComposables.boxPolicy(CompilerOps.center, false);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, glowBackground);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, boxPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            // The track uses the animated fill colour on a pill clip of the switch size; the thumb
            // is drawn inside it, not beside it.
            ContextChain trackModifier = androidx.compose.foundation.a_2.b(ModifierUtils.clip(
                    androidx.compose.foundation.layout.c.j(modifierFactory, width, height), Shapes.pill()),
                    ((ComposeColor) fillColor.getValue()).value, rectShape);
            SemanticRole role = new SemanticRole(2);
            composer.startReplaceGroup(-404636030);
            // ToggleAction is rebuilt when onToggle (slot 3, value 2048) changed, when state
            // changed (slot value 256, or the instance bit with a new instance), or when onTap
            // (slot 4, value 16384) changed; any one of these sets actionChanged.
            int actionChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0)
                    | ((dirty & 0x380) != 256 && ((dirty & 0x200) == 0 || !composer.changedInstance(state)) ? 0 : 1)
                    | ((dirty & 0xe000) == 16384 ? 1 : 0);
            Object toggleValue = composer.rememberedValue();
            Object empty = ComposeInternals.EMPTY;
            // The empty marker means nothing is stored yet, so the first composition always
            // creates the action.
            if (actionChanged != 0 || toggleValue == empty) {
                toggleValue = new ToggleAction(state, onToggle, onTap, 1);
                composer.updateRememberedValue(toggleValue);
            }
            Function1 toggleAction = (Function1) toggleValue;
            composer.end(false);
            // The toggleable element receives the current thumb position as its value and !busy as
            // its enabled flag, so it reports on while pending and takes no taps during a
            // transition.
            ContextChain toggleable = Builders.attach(trackModifier, new ToggleableElement(thumbOn, !busy, role, toggleAction));
            composer.startReplaceGroup(-404627196);
            Object semanticsValue = composer.rememberedValue();
            // The semantics block has no keys and is created once, since it captures nothing from
            // this call.
            if (semanticsValue == empty) {
                semanticsValue = new MultiLambda(6);
                composer.updateRememberedValue(semanticsValue);
            }
            Function1 semanticsBlock = (Function1) semanticsValue;
            composer.end(false);
            ContextChain trackSemantics = ClickModifiers.semantics(toggleable, false, semanticsBlock);
            // The track box aligns its child top-start, so the thumb's position comes only from
            // the animated offset and the padding, not from alignment.
            LayoutPolicy trackPolicy = BoxComposables.boxPolicy(CompilerOps.topStart, false);
            int trackKeyHash = composer.compoundKeyHash;
            LocalsMap trackLocals = composer.currentCompositionLocalScope();
            ContextChain trackMaterialized = Builders.materialize(composer, trackSemantics);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, trackPolicy);
            DelayKt.set(composer, setLocals, trackLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), trackKeyHash)) {
                MiscUtils.writeIntPair(trackKeyHash, composer, trackKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, trackMaterialized);
            // The thumb modifier is built from the animated offset, the padding and the thumb size
            // of 56.
            ContextChain thumbModifier = androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.b.e(
                    modifierFactory, ((DpValue) thumbOffset.getValue()).value, padding), thumb);
            CornerShape circle = Shapes.circle;
            // A shadow of elevation 2 on a circle is applied before the circle clip, and the fill
            // is white in every state, so only the track and glow carry state colours.
            BoxComposables.box(androidx.compose.foundation.a_2.b(ModifierUtils.clip(Shadows.shadow(thumbModifier, 2,
                    circle, 0L, 0L, 28), circle), ComposeColor.white, rectShape), composer, 0);
            // The first end closes the track node and the second closes the glow box, in the
            // reverse order they were opened.
            composer.end(true);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RoutingSwitchBlock(isOn, isPending, state, onToggle, onTap, changed);
        }
    }

    /**
     * Draws one banner for the subscription or connection state. Each banner type picks its texts
     * and BannerKind, a trial banner may count down live, and an unknown banner type throws.
     */
    public static final void SubscriptionBanner(Banner banner, Clock3 onAction, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(-1151880958);
        int dirtyState;
        if ((changed & 6) == 0) {
            // Bit 8 of the caller's flags chooses the comparison for banner: equality when clear,
            // instance identity when set.
            dirtyState = (((changed & 8) == 0 ? composer.changed(banner) : composer.changedInstance(banner)) ? 4 : 2)
                    | changed;
        } else {
            dirtyState = changed;
        }
        int dirty = (changed & 0x30) == 0 ? dirtyState | (composer.changedInstance(onAction) ? 32 : 16) : dirtyState;
        // 18 = 2 + 16: both banner and onAction are unchanged, so the banner tree can be skipped.
        if ((dirty & 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else if (Intrinsics.areEqual(banner, PaymentFailedState.INSTANCE)) {
            composer.startReplaceGroup(-171453143);
            BannerDrawer.banner(BannerKind.PaymentFailed, Flows.stringResource(R.string.banner_payment_failed_title, composer),
                    null, Flows.stringResource(R.string.banner_payment_failed_subtitle, composer), onAction, composer,
                    0xe000 & dirty << 9 | 6, 4);
            composer.end(false);
        } else if (banner instanceof GraceState) {
            composer.startReplaceGroup(-171443569);
            BannerDrawer.banner(BannerKind.Grace, Flows.stringResource(R.string.banner_grace_title, composer), null,
                    Flows.stringResource(R.string.banner_grace_subtitle, composer), onAction, composer,
                    0xe000 & dirty << 9 | 6, 4);
            composer.end(false);
        } else if (banner instanceof CancelledState2) {
            composer.startReplaceGroup(-171434715);
            BannerKind kind = BannerKind.Cancelled;
            String until = ((CancelledState2) banner).until;
            // A cancelled banner formats its title with the until text, or with a dash when until
            // is null, and passes no subtitle.
            BannerDrawer.banner(kind, Flows.stringResource(R.string.banner_cancelled_title,
                    new Object[]{until == null ? "\u2014" : until}, composer), null, null, onAction, composer,
                    0xe000 & dirty << 9 | 6, 12);
            composer.end(false);
        } else if (banner instanceof TrialState) {
            composer.startReplaceGroup(-1019264649);
            TrialState trial = (TrialState) banner;
            composer.startReplaceGroup(-368152087);
            String endsAtKey = trial.endsAt;
            composer.startReplaceGroup(2095171297);
            // The parsed end time is remembered with endsAt as the key, so the ISO string is
            // parsed again only when it changes, not on every recomposition.
            boolean endsAtChanged = composer.changed(endsAtKey);
            Object endsAtValue = composer.rememberedValue();
            Object empty = ComposeInternals.EMPTY;
            if (endsAtChanged || endsAtValue == empty) {
                String endsAt = trial.endsAt;
                if (endsAt != null) {
                    Object parsed;
                    try {
                        // Instant.parse accepts ISO-8601 instants; any failure is turned into a
                        // Result failure instead of escaping from composition.
                        parsed = Instant.parse(endsAt).toEpochMilli();
                    } catch (Throwable e) {
                        parsed = ResultKt.createFailure(e);
                    }
                    // A parse failure becomes null, which sends the banner down the days and hours
                    // fallback rather than showing a wrong countdown.
                    endsAtValue = (Long) (parsed instanceof Result.Failure ? null : parsed);
                } else {
                    endsAtValue = null;
                }
                composer.updateRememberedValue(endsAtValue);
            }
            Long endsAtMillis = (Long) endsAtValue;
            composer.end(false);
            composer.startReplaceGroup(2095176995);
            String label;
            // Fallback order: daysLeft, then hoursLeft, then the generic trial text when neither
            // count is present.
            if (endsAtMillis == null) {
                Integer daysLeft = trial.daysLeft;
                if (daysLeft != null) {
                    composer.startReplaceGroup(2095181468);
                    label = Flows.stringResource(R.string.banner_trial_days, new Object[]{daysLeft}, composer);
                    composer.end(false);
                } else {
                    Integer hoursLeft = trial.hoursLeft;
                    if (hoursLeft != null) {
                        composer.startReplaceGroup(2095185502);
                        label = Flows.stringResource(R.string.banner_trial_hours, new Object[]{hoursLeft}, composer);
                        composer.end(false);
                    } else {
                        label = ComposeShortcuts.groupedString(composer, 2095188263, R.string.subscription_trial, composer, false);
                    }
                }
                composer.end(false);
                composer.end(false);
            } else {
                // now starts at the wall-clock time of the first composition and lives in a
                // remembered mutable state, so writes to it trigger recomposition of this banner.
                Object nowValue = ComposeLambdaFactory.nextRemembered(2095199347, composer, false);
                if (nowValue == empty) {
                    nowValue = Flows.mutableStateOf(System.currentTimeMillis());
                    composer.updateRememberedValue(nowValue);
                }
                ValueSetter now = (ValueSetter) nowValue;
                Object tickerValue = ComposeLambdaFactory.nextRemembered(2095202241, composer, false);
                if (tickerValue == empty) {
                    // TickerEffect is created once with the now state and no other captured
                    // values.
                    tickerValue = new TickerEffect(now, null);
                    composer.updateRememberedValue(tickerValue);
                }
                Function2 ticker = (Function2) tickerValue;
                composer.end(false);
                // The effect is keyed on endsAtMillis, so a new end time restarts it, while
                // recompositions with the same end time leave it running.
                ContextFactory.launchedEffect(composer, ticker, endsAtMillis);
                // Negative remaining time is clamped to 0 before dividing. Example: 90,061,000 ms
                // gives 1501 minutes, days = 1, totalHours = 25, hours = 1, minutes = 1, so the
                // days-hours-minutes text shows 1, 1, 1.
                long remaining = endsAtMillis - ((Number) now.getValue()).longValue();
                long totalMinutes = (remaining < 0L ? 0L : remaining) / 60000L;
                long days = totalMinutes / 1440;
                long minutesPerHour = 60;
                long totalHours = totalMinutes / minutesPerHour;
                long hours = totalHours % 24;
                long minutes = totalMinutes % minutesPerHour;
                // One day or more uses days, hours and minutes. Otherwise 60 minutes or more uses
                // total hours and minutes, so 125 minutes shows 2 and 5. Below that only minutes
                // are shown, and an expired trial shows 0 minutes.
                if (days >= 1L) {
                    composer.startReplaceGroup(2095215913);
                    label = Flows.stringResource(R.string.trial_countdown_dhm,
                            new Object[]{(int) days, (int) hours, (int) minutes}, composer);
                    composer.end(false);
                } else if (totalMinutes >= 60L) {
                    composer.startReplaceGroup(2095220830);
                    label = Flows.stringResource(R.string.trial_countdown_hm, new Object[]{(int) totalHours, (int) minutes},
                            composer);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(2095226844);
                    label = Flows.stringResource(R.string.trial_countdown_m, new Object[]{(int) totalMinutes}, composer);
                    composer.end(false);
                }
                composer.end(false);
            }
            // The trial banner has no subtitle; its label already carries the count.
            BannerDrawer.banner(BannerKind.Trial, label, null, null, onAction, composer, dirty << 9 & 0xe000 | 6, 12);
            composer.end(false);
        } else {
            // Any banner type not handled above closes its group and throws, so a newly added
            // banner type fails at once instead of drawing nothing.
            if (!Intrinsics.areEqual(banner, ReconnectingBannerState.INSTANCE)) {
                composer.startReplaceGroup(-171453440);
                composer.end(false);
                throw new ParcelReadException(0);
            }
            composer.startReplaceGroup(-171405179);
            // The reconnecting banner passes null as its action, so it takes no handler, and its
            // flags mark only the kind slot as fixed.
            BannerDrawer.banner(BannerKind.Reconnecting, Flows.stringResource(R.string.banner_reconnecting_title, composer),
                    null, Flows.stringResource(R.string.banner_reconnecting_subtitle, composer), null, composer, 6, 20);
            composer.end(false);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps banner, onAction and the original flags, so a countdown tick
            // recomposes only this banner.
            scope.block = new SubscriptionBannerBlock(banner, onAction, changed, 3);
        }
    }

    /**
     * Lays out the home page from a DashboardUiState and the event handlers. Any handler left out
     * through the defaults bits is replaced by a remembered no-op, and on large screens the whole
     * layout is handed to tvHomeContent instead.
     */
    public static final void HomeContent(DashboardUiState uiState, boolean isPending, Function1 onRoutingMode,
            Clock3 onConnectClick, Clock3 onDisconnectClick, Clock3 onRetryTap, Clock3 onReconnectTap,
            Clock3 onSwitchToManual, Clock3 onSwitchToSmart, Clock3 onRefresh, Clock3 onPlanAction, int badgeCount,
            Clock3 onOpenSubscription, CoroutineScope3 composer, int changed, int defaults) {
        composer.startRestartGroup(2019058554);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // defaults holds one bit per optional parameter, starting at 2 for isPending. A defaulted
        // parameter gets both bits of its slot set (6 shifted into place), which the skip test
        // counts as unchanged.
        int pendingDefault = defaults & 2;
        int changedBit;
        if (pendingDefault != 0) {
            // changedBit stays 32 on every path; it is reused below as the changed value for
            // badgeCount, whose slot in dirty1 starts at bit 4.
            dirty |= 0x30;
            changedBit = 32;
        } else if ((changed & 0x30) == 0) {
            changedBit = 32;
            dirty |= composer.changed(isPending) ? 32 : 16;
        } else {
            changedBit = 32;
        }
        int routingDefault = defaults & 4;
        Function1 routingHandler;
        if (routingDefault != 0) {
            dirty |= 0x180;
            routingHandler = onRoutingMode;
        } else if ((changed & 0x180) == 0) {
            routingHandler = onRoutingMode;
            dirty |= composer.changedInstance(onRoutingMode) ? 256 : 128;
        } else {
            routingHandler = onRoutingMode;
        }
        int connectDefault = defaults & 8;
        Clock3 connectHandler;
        if (connectDefault != 0) {
            dirty |= 0xc00;
            connectHandler = onConnectClick;
        } else if ((changed & 0xc00) == 0) {
            connectHandler = onConnectClick;
            dirty |= composer.changedInstance(onConnectClick) ? 2048 : 1024;
        } else {
            connectHandler = onConnectClick;
        }
        int disconnectDefault = defaults & 0x10;
        Clock3 disconnectHandler;
        if (disconnectDefault != 0) {
            dirty |= 0x6000;
            disconnectHandler = onDisconnectClick;
        } else if ((changed & 0x6000) == 0) {
            disconnectHandler = onDisconnectClick;
            dirty |= composer.changedInstance(onDisconnectClick) ? 16384 : 8192;
        } else {
            disconnectHandler = onDisconnectClick;
        }
        int retryDefault = defaults & 0x20;
        if (retryDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(onRetryTap) ? 131072 : 65536;
        }
        int reconnectDefault = defaults & 0x40;
        Clock3 reconnectHandler;
        if (reconnectDefault != 0) {
            dirty |= 0x180000;
            reconnectHandler = onReconnectTap;
        } else {
            reconnectHandler = onReconnectTap;
            if ((changed & 0x180000) == 0) {
                dirty |= composer.changedInstance(onReconnectTap) ? 1048576 : 524288;
            }
        }
        int manualDefault = defaults & 0x80;
        Clock3 manualHandler;
        if (manualDefault != 0) {
            dirty |= 0xc00000;
            manualHandler = onSwitchToManual;
        } else {
            manualHandler = onSwitchToManual;
            if ((changed & 0xc00000) == 0) {
                dirty |= composer.changedInstance(onSwitchToManual) ? 8388608 : 4194304;
            }
        }
        int smartDefault = defaults & 0x100;
        Clock3 smartHandler;
        if (smartDefault != 0) {
            dirty |= 0x6000000;
            smartHandler = onSwitchToSmart;
        } else {
            smartHandler = onSwitchToSmart;
            if ((changed & 0x6000000) == 0) {
                dirty |= composer.changedInstance(onSwitchToSmart) ? 67108864 : 33554432;
            }
        }
        int refreshDefault = defaults & 0x200;
        if (refreshDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onRefresh) ? 536870912 : 268435456;
        }
        // onPlanAction, badgeCount and onOpenSubscription no longer fit in dirty, so they go into
        // dirty1 slots 0 to 2. Their caller flags are not consulted, so these three are always
        // compared here.
        int planDefault = 0x400 & defaults;
        int planBits;
        if (planDefault != 0) {
            planBits = 6;
        } else if (composer.changedInstance(onPlanAction)) {
            planBits = 4;
        } else {
            planBits = 2;
        }
        int badgeDefault = 0x800 & defaults;
        int badgeBits;
        if (badgeDefault != 0) {
            badgeBits = planBits | 0x30;
        } else {
            badgeBits = planBits | (!composer.changed(badgeCount) ? 16 : changedBit);
        }
        int subscriptionDefault = defaults & 0x1000;
        int dirty1;
        if (subscriptionDefault != 0) {
            dirty1 = badgeBits | 0x180;
        } else {
            dirty1 = badgeBits | (composer.changedInstance(onOpenSubscription) ? 256 : 128);
        }
        Clock3 planHandler;
        Clock3 subscriptionHandler;
        Clock3 retryHandler;
        Clock3 refreshHandler;
        // Ten slots in dirty must all be unchanged (306783378 is 2 + 16 + ... + 268435456), and
        // dirty1 must read 146 = 2 + 16 + 128, before the layout may be skipped.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            // On a skipped pass the raw arguments go to the restart block, so the next restart
            // still sees the real handlers.
            planHandler = onPlanAction;
            subscriptionHandler = onOpenSubscription;
            retryHandler = onRetryTap;
            refreshHandler = onRefresh;
        } else {
            // The default for isPending is false; it is applied only on a pass that actually runs
            // the body.
            if (pendingDefault != 0) {
                isPending = false;
            }
            Object empty = ComposeInternals.EMPTY;
            // Each defaulted handler is a no-op lambda remembered in its own group with no keys,
            // so it keeps one instance across passes and does not make children recompose.
            if (routingDefault != 0) {
                composer.startReplaceGroup(-158363379);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new MultiLambda(5);
                    composer.updateRememberedValue(value);
                }
                routingHandler = (Function1) value;
                composer.end(false);
            }
            if (connectDefault != 0) {
                composer.startReplaceGroup(-158362131);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                connectHandler = (Clock3) value;
                composer.end(false);
            }
            if (disconnectDefault != 0) {
                composer.startReplaceGroup(-158360787);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                disconnectHandler = (Clock3) value;
                composer.end(false);
            }
            if (retryDefault != 0) {
                composer.startReplaceGroup(-158359571);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                retryHandler = (Clock3) value;
                composer.end(false);
            } else {
                retryHandler = onRetryTap;
            }
            if (reconnectDefault != 0) {
                composer.startReplaceGroup(-158358451);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                reconnectHandler = (Clock3) value;
                composer.end(false);
            }
            if (manualDefault != 0) {
                composer.startReplaceGroup(-158357267);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                manualHandler = (Clock3) value;
                composer.end(false);
            }
            if (smartDefault != 0) {
                composer.startReplaceGroup(-158355891);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                smartHandler = (Clock3) value;
                composer.end(false);
            }
            if (refreshDefault != 0) {
                composer.startReplaceGroup(-158354675);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                refreshHandler = (Clock3) value;
                composer.end(false);
            } else {
                refreshHandler = onRefresh;
            }
            if (planDefault != 0) {
                composer.startReplaceGroup(-158353651);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                planHandler = (Clock3) value;
                composer.end(false);
            } else {
                planHandler = onPlanAction;
            }
            // A defaulted badgeCount means no badge count, 0.
            if (badgeDefault != 0) {
                badgeCount = 0;
            }
            if (subscriptionDefault != 0) {
                composer.startReplaceGroup(-158351091);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    value = new EmptyLambda(16);
                    composer.updateRememberedValue(value);
                }
                subscriptionHandler = (Clock3) value;
                composer.end(false);
            } else {
                subscriptionHandler = onOpenSubscription;
            }
            composer.startReplaceGroup(-158350213);
            // The large-screen check reads the Context local. In that case the phone layout is not
            // built at all, and only the handlers tvHomeContent accepts are passed on.
            if (Builders.isLargeScreen((Context) composer.consume(AndroidCompositionLocals_androidKt.b))) {
                int shifted3 = dirty >> 3;
                int shifted6 = dirty >> 6;
                // The tv flags are slices of dirty and dirty1 shifted so that each slot lines up
                // with the tv function's parameter order; a change in the parameter order on
                // either side must be matched here.
                StateModifier.tvHomeContent(uiState, isPending, connectHandler, disconnectHandler, reconnectHandler,
                        manualHandler, smartHandler, retryHandler, planHandler, composer,
                        shifted3 & 0x1c00 | (shifted3 & 0x380 | dirty & 0x7e) | 0xe000 & shifted6 | 0x70000 & shifted6
                        | shifted6 & 0x380000 | 0x1c00000 & dirty << 6 | 0xe000000 & dirty1 << 24);
                composer.end(false);
                // The large-screen path ends its restart group and returns early, and it registers
                // a block whose last argument is 0 instead of 1.
                ScopeUpdate scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new HomeContentBlock(uiState, isPending, routingHandler, connectHandler, disconnectHandler,
                            retryHandler, reconnectHandler, manualHandler, smartHandler, refreshHandler, planHandler,
                            badgeCount, subscriptionHandler, changed, defaults, 0);
                    return;
                }
                return;
            }
            composer.end(false);
            // The tunnel state drives the connected flag, the status section and the switch, so
            // all three always show the same state.
            ConnectionState connectionState = uiState.tunnelState;
            boolean connected = connectionState.isConnected();
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            FillElement fillMax = androidx.compose.foundation.layout.c.c;
            int paletteVersion = ColorTokens.paletteVersion;
            // The root box fills the screen with the theme background colour read from the colours
            // local.
            ContextChain rootModifier = androidx.compose.foundation.a_2.b(fillMax,
                    ((ThemeColors) composer.consume(ThemeLocals.colors)).background, RectShape.INSTANCE);
            BoxAlignment topStart = CompilerOps.topStart;
            LayoutPolicy rootPolicy = BoxComposables.boxPolicy(topStart, false);
            int rootKeyHash = composer.compoundKeyHash;
            LocalsMap rootLocals = composer.currentCompositionLocalScope();
            ContextChain rootMaterialized = Builders.materialize(composer, rootModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, rootPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, rootLocals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rootKeyHash)) {
                MiscUtils.writeIntPair(rootKeyHash, composer, rootKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, rootMaterialized);
            ContextChain columnModifier = androidx.compose.foundation.layout.b.j(
                    androidx.compose.foundation.layout.b.i(fillMax, 20, 0.0F, 2), 0.0F, 16, 0.0F, 24, 5);
            HorizontalAlignment centerHorizontally = CompilerOps.centerHorizontally;
            // The column centres its children horizontally and stacks them from the top; the
            // weighted spacers below share out the height that is left.
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, centerHorizontally, composer, 48);
            int columnKeyHash = composer.compoundKeyHash;
            LocalsMap columnLocals = composer.currentCompositionLocalScope();
            ContextChain columnMaterialized = Builders.materialize(composer, columnModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, columnPolicy);
            DelayKt.set(composer, setLocals, columnLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                MiscUtils.writeIntPair(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, columnMaterialized);
            // The header box lets the routing selector sit in the centre while the smart button
            // and the action row are placed at the start and end.
            ContextChain headerModifier = androidx.compose.foundation.layout.c.b(modifierFactory, 1.0F);
            LayoutPolicy headerPolicy = BoxComposables.boxPolicy(topStart, false);
            int headerKeyHash = composer.compoundKeyHash;
            LocalsMap headerLocals = composer.currentCompositionLocalScope();
            ContextChain headerMaterialized = Builders.materialize(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, headerPolicy);
            DelayKt.set(composer, setLocals, headerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerKeyHash)) {
                MiscUtils.writeIntPair(headerKeyHash, composer, headerKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, headerMaterialized);
            androidx.compose.foundation.layout.a_2 boxScope = androidx.compose.foundation.layout.a_2.a;
            ContextChain selectorModifier = boxScope.a(modifierFactory, CompilerOps.center);
            // onRoutingMode's slot (0x380) shifted right by 3 becomes slot 1 (0x70) of
            // RoutingModeSelector. The mode slot is left empty so the selector compares the mode
            // itself.
            RoutingModeSelector(uiState.routingMode, routingHandler, selectorModifier, composer, dirty >> 3 & 0x70);
            // smartHandler's slot 8 (0xe000000) shifted right by 24 becomes slot 0 of iconButton;
            // 0x30000 marks the fixed content lambda's slot as unchanged.
            ButtonComposables.iconButton(smartHandler, boxScope.a(modifierFactory, CompilerOps.centerStart), false, null,
                    ButtonDefaults.leadingContent, composer, dirty >> 24 & 0xe | 0x30000, 28);
            ContextChain actionsModifier = boxScope.a(modifierFactory, CompilerOps.centerEnd);
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            RowPolicy actionsPolicy = RowLayouts.measurePolicy(Arrangements.start, centerVertically, composer, 48);
            int actionsKeyHash = composer.compoundKeyHash;
            LocalsMap actionsLocals = composer.currentCompositionLocalScope();
            ContextChain actionsMaterialized = Builders.materialize(composer, actionsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, actionsPolicy);
            DelayKt.set(composer, setLocals, actionsLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), actionsKeyHash)) {
                MiscUtils.writeIntPair(actionsKeyHash, composer, actionsKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, actionsMaterialized);
            // refreshHandler's slot 9 (0x70000000) shifted right by 27 becomes slot 0 of the
            // refresh button.
            ButtonComposables.iconButton(refreshHandler, null, false, null, ButtonDefaults.trailingContent, composer,
                    dirty >> 27 & 0xe | 0x30000, 30);
            // dirty1 shifted right by 3 and masked with 0x7e moves badgeCount and
            // subscriptionHandler into slots 0 and 1 of the badge.
            HomeButtons.badge(badgeCount, subscriptionHandler, null, composer, dirty1 >> 3 & 0x7e);
            composer.end(true);
            composer.end(true);
            DashboardSpacer.show(0, composer);
            composer.startReplaceGroup(-935131673);
            Banner banner = uiState.banner;
            // The banner is drawn only when the state carries one, and its action is the retry
            // handler; retryHandler's slot 5 shifted right by 12 becomes the banner's onAction
            // slot.
            if (banner != null) {
                SubscriptionBanner(banner, retryHandler, composer, dirty >> 12 & 0x70);
            }
            composer.end(false);
            UpdateBannerHost.show(composer); // The update banner (offer, download, ready, failure)
            // A weight-1 spacer here and a weight-5 spacer after the switch split the free height
            // 1 to 5, so the status block sits one sixth of the way down the spare space.
            ColorAnimator.spacer(composer, WeightModifiers.weight(1.0F));
            ServerConfig server;
            // While connected the card shows the connected server and falls back to the effective
            // pick only when that is null; when disconnected it always shows the pick.
            if (connected) {
                server = uiState.connectedServer;
                if (server == null) {
                    server = uiState.effectivePickServer;
                }
            } else {
                server = uiState.effectivePickServer;
            }
            String serverLabel;
            // The label follows the same rule as the server, so the name and the card never come
            // from different sources.
            if (connected) {
                serverLabel = uiState.connectedServerLabel;
                if (serverLabel == null) {
                    serverLabel = uiState.effectivePickLabel;
                }
            } else {
                serverLabel = uiState.effectivePickLabel;
            }
            boolean noNodes = uiState.showEmptyCatalog;
            boolean selectedUnavailable = uiState.manualSelectionUnavailable;
            // isSearching is computed as no effective pick and a candidate still expected. The
            // shifts move onSwitchToManual's slot 7 into the section's slot 9 (onResetSmart) and
            // onReconnectTap's slot 6 into slot 0 of the second flags word.
            ConnectionStatusSection(connectionState, server, serverLabel, uiState.isManualOverride, uiState.effectivePickIsAIReady,
                    uiState.autoPickLatencyMs, uiState.effectivePickServer == null && !uiState.noCandidate, noNodes, selectedUnavailable, manualHandler, reconnectHandler,
                    composer, dirty << 6 & 0x70000000, dirty >> 18 & 0xe);
            ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 56));
            // 0xfc70 passes on the slots for isPending, connectHandler and disconnectHandler,
            // which sit in the same positions in both functions. isOn and state are left empty, so
            // RoutingSwitch compares them itself.
            RoutingSwitch(connected, isPending, connectionState, connectHandler, disconnectHandler, composer, dirty & 0xfc70);
            ColorAnimator.spacer(composer, WeightModifiers.weight(5.0F));
            composer.end(true);
            composer.end(true);
        }
        // The normal path registers a restart block with final argument 1, carrying the resolved
        // handlers and the original flags and defaults.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HomeContentBlock(uiState, isPending, routingHandler, connectHandler, disconnectHandler,
                    retryHandler, reconnectHandler, manualHandler, smartHandler, refreshHandler, planHandler, badgeCount,
                    subscriptionHandler, changed, defaults, 1);
        }
    }

    /**
     * Entry composable for the home route. It resolves the VpnViewModel, owns all screen-level
     * state, launches the effects for connect requests, trial prompts, lifecycle and service
     * launch, then draws HomeContent and whichever dialogs are open.
     */
    public static final void HomeScreen(Clock3 onRoutingMode, Clock3 onConnectClick, Clock3 onDisconnectClick,
            Clock3 onRetryTap, Clock3 onReconnectTap, String nodeId, String nodeLabel, Long requestedAt,
            String trialStartIso, Long trialStartedAt, ContentRenderer renderer, VpnViewModel vpnViewModel,
            CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(1332543408);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onRoutingMode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // No slot check is made for onConnectClick; its slot bits 4 to 6 are also left out of the
        // skip mask 0x12492483 below.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onDisconnectClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onRetryTap) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onReconnectTap) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(nodeId) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(nodeLabel) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changed(requestedAt) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changed(trialStartIso) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(trialStartedAt) ? 536870912 : 268435456;
        }
        // dirty1 holds renderer in slot 0 and always sets 16 in slot 1 for vpnViewModel, which is
        // resolved as a default below.
        int dirty1 = (composer.changedInstance(renderer) ? 4 : 2) | 0x10;
        VpnViewModel resolvedViewModel;
        // 306783362 is the all-unchanged pattern without onConnectClick's 16, and (dirty1 & 0x13)
        // == 18 requires renderer to be unchanged.
        if ((0x12492483 & dirty) == 306783362 && (dirty1 & 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            resolvedViewModel = vpnViewModel;
        } else {
            composer.startDefaults();
            Object empty = ComposeInternals.EMPTY;
            int dirtyDefaults;
            VpnViewModel viewModel;
            // Bit 0 of changed together with still-valid defaults means the defaults were already
            // computed on an earlier pass, so the passed vpnViewModel is reused instead of looked
            // up again.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyDefaults = dirty1 & ~0x70;
                viewModel = vpnViewModel;
            } else {
                composer.startReplaceableGroup(1890788296);
                // The owner comes from the composition; without one there is nowhere to store the
                // view model, so the call throws IllegalStateException with a fixed message.
                ViewModelStoreOwner owner = OwnerLookup.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = OwnerKt.r(owner, composer);
                composer.startReplaceableGroup(1729797275);
                // Owners that supply default creation extras pass them on; any other owner gets
                // CreationExtras.Empty.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel created = ComposeUtils.t(VpnViewModel.class, owner, null, factory, extras, composer);
                composer.end(false);
                composer.end(false);
                viewModel = (VpnViewModel) created;
                dirtyDefaults = dirty1 & ~0x70;
            }
            composer.endDefaults();
            // uiState is collected as state, so each new DashboardUiState from the view model
            // recomposes this screen.
            StateHolder uiState = FlowCollectKt.collectAsState(viewModel.getUiState(), composer);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            Object[] noInputs = new Object[0];
            composer.startReplaceGroup(-541810599);
            Object pendingInit = composer.rememberedValue();
            if (pendingInit == empty) {
                pendingInit = new EmptyLambda(13);
                composer.updateRememberedValue(pendingInit);
            }
            Clock3 pendingFactory = (Clock3) pendingInit;
            composer.end(false);
            // pendingConnect is created through rememberSaveable, so it survives configuration
            // changes and process restore, unlike the plain remembered states below.
            ValueSetter pendingConnect = (ValueSetter) SaveableStates.rememberSaveable(noInputs, null, pendingFactory,
                    composer, 3072, 6);
            ResultContract contract = new ResultContract(0);
            composer.startReplaceGroup(-541804864);
            // The result callback captures pendingConnect and the view model, so it is rebuilt
            // when either instance changes.
            boolean resultChanged = composer.changed(pendingConnect) | composer.changedInstance(viewModel);
            Object resultValue = composer.rememberedValue();
            if (resultChanged || resultValue == empty) {
                resultValue = new LambdaAdapter(7, pendingConnect, viewModel);
                composer.updateRememberedValue(resultValue);
            }
            SuspendFunction1 onResult = (SuspendFunction1) resultValue;
            composer.end(false);
            // The launcher is registered with a ResultContract and the callback; it is passed to
            // the service launch effect below.
            ResultLauncher launcher = Conversions.rememberLauncher(contract, onResult, composer, 0);
            composer.startReplaceGroup(-541797957);
            Object errorValue = composer.rememberedValue();
            if (errorValue == empty) {
                // errorState starts as null and holds the payload of the dialog currently shown;
                // setting it to null hides the dialog.
                errorValue = Flows.mutableStateOf(null);
                composer.updateRememberedValue(errorValue);
            }
            ValueSetter errorState = (ValueSetter) errorValue;
            Object watcherValue = ComposeLambdaFactory.nextRemembered(-541793575, composer, false);
            if (watcherValue == empty) {
                // ErrorWatcher is created once with errorState and launched with trialStartIso and
                // trialStartedAt as keys, so it restarts whenever either value changes.
                watcherValue = new ErrorWatcher(errorState, null);
                composer.updateRememberedValue(watcherValue);
            }
            Function2 errorWatcher = (Function2) watcherValue;
            composer.end(false);
            ContextFactory.launchedEffect2(trialStartIso, trialStartedAt, errorWatcher, composer);
            composer.startReplaceGroup(-541790756);
            Object pairingValue = composer.rememberedValue();
            if (pairingValue == empty) {
                // The pairing and announcements flags are plain remembered states, so an open
                // dialog closes after a configuration change.
                pairingValue = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pairingValue);
            }
            ValueSetter showPairing = (ValueSetter) pairingValue;
            composer.end(false);
            composer.startReplaceGroup(-541790001);
            Object announcementsValue = composer.rememberedValue();
            if (announcementsValue == empty) {
                announcementsValue = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(announcementsValue);
            }
            ValueSetter showAnnouncements = (ValueSetter) announcementsValue;
            composer.end(false);
            Object[] visibleInputs = new Object[0];
            composer.startReplaceGroup(-541788013);
            Object visibleInit = composer.rememberedValue();
            if (visibleInit == empty) {
                visibleInit = new EmptyLambda(14);
                composer.updateRememberedValue(visibleInit);
            }
            Clock3 visibleFactory = (Clock3) visibleInit;
            composer.end(false);
            // The prompt's visibility, label, id and time are all saveable, so a trial prompt that
            // was showing comes back after recreation.
            ValueSetter promptVisible = (ValueSetter) SaveableStates.rememberSaveable(visibleInputs, null, visibleFactory,
                    composer, 3072, 6);
            Object[] labelInputs = new Object[0];
            composer.startReplaceGroup(-541785317);
            Object labelInit = composer.rememberedValue();
            if (labelInit == empty) {
                labelInit = new EmptyLambda(15);
                composer.updateRememberedValue(labelInit);
            }
            Clock3 labelFactory = (Clock3) labelInit;
            composer.end(false);
            ValueSetter promptLabel = (ValueSetter) SaveableStates.rememberSaveable(labelInputs, null, labelFactory,
                    composer, 3072, 6);
            Object[] idInputs = new Object[0];
            composer.startReplaceGroup(-541782405);
            Object idInit = composer.rememberedValue();
            if (idInit == empty) {
                idInit = new EmptyLambda(17);
                composer.updateRememberedValue(idInit);
            }
            Clock3 idFactory = (Clock3) idInit;
            composer.end(false);
            ValueSetter promptId = (ValueSetter) SaveableStates.rememberSaveable(idInputs, null, idFactory, composer, 3072,
                    6);
            Object[] timeInputs = new Object[0];
            composer.startReplaceGroup(-541779227);
            Object timeInit = composer.rememberedValue();
            if (timeInit == empty) {
                timeInit = new EmptyLambda(18);
                composer.updateRememberedValue(timeInit);
            }
            Clock3 timeFactory = (Clock3) timeInit;
            composer.end(false);
            ValueSetter promptTime = (ValueSetter) SaveableStates.rememberSaveable(timeInputs, null, timeFactory, composer,
                    3072, 6);
            Object[] handledInputs = new Object[0];
            composer.startReplaceGroup(-541776133);
            Object handledInit = composer.rememberedValue();
            if (handledInit == empty) {
                handledInit = new EmptyLambda(19);
                composer.updateRememberedValue(handledInit);
            }
            Clock3 handledFactory = (Clock3) handledInit;
            composer.end(false);
            // handledRequest is saveable too, and it is passed to ConnectJob together with the
            // prompt states.
            ValueSetter handledRequest = (ValueSetter) SaveableStates.rememberSaveable(handledInputs, null, handledFactory,
                    composer, 3072, 6);
            composer.startReplaceGroup(-541773756);
            Object jobValue = composer.rememberedValue();
            if (jobValue == empty) {
                // requestJob is a plain remembered state that starts as null and is handed to
                // ConnectJob.
                jobValue = Flows.mutableStateOf(null);
                composer.updateRememberedValue(jobValue);
            }
            ValueSetter requestJob = (ValueSetter) jobValue;
            composer.end(false);
            StateHolder badgeCount = FlowCollectKt.collectAsState(viewModel.getBadgeCount(), composer);
            composer.startReplaceGroup(-541755391);
            // ConnectJob is rebuilt when renderer (dirtyDefaults slot 0), nodeId, nodeLabel or
            // requestedAt changed according to the dirty slots, or when the view model or any
            // state holder it captures is a different instance.
            boolean connectChanged = (dirtyDefaults & 0xe) == 4 | (composer.changed(handledRequest)
                    | (dirty & 0x70000) == 131072 | (dirty & 0x380000) == 1048576 | (0x1c00000 & dirty) == 8388608
                    | composer.changed(promptVisible)) | composer.changedInstance(viewModel) | composer.changed(promptLabel)
                    | composer.changed(promptId) | composer.changed(promptTime);
            Object connectValue = composer.rememberedValue();
            Object connectJobValue;
            if (!connectChanged && connectValue != empty) {
                connectJobValue = connectValue;
            } else {
                connectJobValue = new ConnectJob(nodeId, nodeLabel, requestedAt, renderer, viewModel, handledRequest,
                        requestJob, promptVisible, promptLabel, promptId, promptTime, null);
                composer.updateRememberedValue(connectJobValue);
            }
            Function2 connectJob = (Function2) connectJobValue;
            composer.end(false);
            // The effect is keyed on nodeId, nodeLabel and requestedAt. A new request with the
            // same node but a later requestedAt still restarts it.
            ContextFactory.launchedEffect3(nodeId, nodeLabel, requestedAt, connectJob, composer);
            // The six keys restart the prompt watcher whenever the visible flag, label, id or time
            // of the prompt, or the trial start identifiers, change.
            Object[] promptKeys = new Object[6];
            promptKeys[0] = (Boolean) promptVisible.getValue();
            String labelValue = (String) promptLabel.getValue();
            String idValue = (String) promptId.getValue();
            Long timeValue = (Long) promptTime.getValue();
            int shifted15 = dirty >> 15;
            promptKeys[1] = labelValue;
            promptKeys[2] = idValue;
            promptKeys[3] = timeValue;
            promptKeys[4] = trialStartIso;
            promptKeys[5] = trialStartedAt;
            composer.startReplaceGroup(-541681310);
            // The watcher lambda is rebuilt when a captured state holder changes or when
            // trialStartIso (slot 8 value 67108864) or trialStartedAt (slot 9 value 536870912)
            // changed.
            boolean keysChanged = composer.changed(promptVisible) | composer.changed(promptId) | composer.changed(promptTime)
                    | (dirty & 0xe000000) == 67108864 | (0x70000000 & dirty) == 536870912 | composer.changed(promptLabel);
            Object keysValue = composer.rememberedValue();
            Object keysWatcherValue;
            if (!keysChanged && keysValue != empty) {
                keysWatcherValue = keysValue;
            } else {
                keysWatcherValue = new ErrorKeysWatcher(trialStartIso, trialStartedAt, promptVisible, promptId, promptTime,
                        promptLabel, null);
                composer.updateRememberedValue(keysWatcherValue);
            }
            Function2 keysWatcher = (Function2) keysWatcherValue;
            composer.end(false);
            ContextFactory.launchedEffectKeys(promptKeys, keysWatcher, composer);
            // The lifecycle owner comes from the composition local; the disposable effect is keyed
            // on it and on the view model, so replacing either disposes the old effect and starts
            // a new one.
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(LifecycleLocals.owner);
            composer.startReplaceGroup(-541658118);
            boolean lifecycleChanged = composer.changedInstance(viewModel) | composer.changedInstance(lifecycleOwner);
            Object lifecycleValue = composer.rememberedValue();
            if (lifecycleChanged || lifecycleValue == empty) {
                lifecycleValue = new LambdaAdapter(6, lifecycleOwner, viewModel);
                composer.updateRememberedValue(lifecycleValue);
            }
            SuspendFunction1 lifecycleEffect = (SuspendFunction1) lifecycleValue;
            composer.end(false);
            ContextFactory.disposableEffect(lifecycleOwner, viewModel, lifecycleEffect, composer);
            UnitMarker unit = UnitMarker.INSTANCE;
            composer.startReplaceGroup(-541638530);
            // The service launch block depends on the view model, pendingConnect, the launcher,
            // onDisconnectClick (slot value 256), the context and onRoutingMode (slot value 4); a
            // change to any of them rebuilds it.
            boolean launchChanged = composer.changedInstance(viewModel) | composer.changed(pendingConnect)
                    | composer.changedInstance(launcher) | (dirty & 0x380) == 256 | composer.changedInstance(context)
                    | (dirty & 0xe) == 4;
            Object launchValue = composer.rememberedValue();
            resolvedViewModel = viewModel;
            if (launchChanged || launchValue == empty) {
                ServiceLaunchContinuation launch = new ServiceLaunchContinuation(viewModel, launcher, onDisconnectClick,
                        context, onRoutingMode, pendingConnect, errorState, null);
                composer.updateRememberedValue(launch);
                launchValue = launch;
            }
            Function2 launchEffect = (Function2) launchValue;
            composer.end(false);
            // Keyed on a constant Unit, the launch effect starts once when the screen enters
            // composition and is not restarted when the block is rebuilt.
            ContextFactory.launchedEffect(composer, launchEffect, unit);
            // isPending comes from the controller's flow, not from DashboardUiState, so the switch
            // and the dashboard state can update separately.
            StateHolder pending = FlowCollectKt.collectAsState(viewModel.getController().getIsPending(), composer);
            DashboardUiState state = (DashboardUiState) uiState.getValue();
            boolean isPending = (Boolean) pending.getValue();
            composer.startReplaceGroup(-541574887);
            boolean routingChanged = composer.changedInstance(viewModel);
            Object routingValue = composer.rememberedValue();
            // Each bound method reference is remembered per view model instance, so HomeContent
            // receives stable handlers and can skip while the view model stays the same.
            if (routingChanged || routingValue == empty) {
                routingValue = new BoundFunctionRef(1, viewModel, VpnViewModel.class, "onRoutingModeChanged",
                        "onRoutingModeChanged(Lcom/jalsavik/aegissole/core/routing/RoutingMode;)V", 0, 5);
                composer.updateRememberedValue(routingValue);
            }
            CallableReference routingRef = (CallableReference) routingValue;
            composer.end(false);
            Function1 onRoutingModeChanged = (Function1) routingRef;
            composer.startReplaceGroup(-541572971);
            boolean connectRefChanged = composer.changedInstance(viewModel);
            Object connectRefValue = composer.rememberedValue();
            if (connectRefChanged || connectRefValue == empty) {
                connectRefValue = new MethodRef(0, viewModel, VpnViewModel.class, "onConnectClicked",
                        "onConnectClicked()V", 0, 11);
                composer.updateRememberedValue(connectRefValue);
            }
            CallableReference connectRef = (CallableReference) connectRefValue;
            composer.end(false);
            Clock3 onConnectClicked = (Clock3) connectRef;
            composer.startReplaceGroup(-541571080);
            boolean disconnectRefChanged = composer.changedInstance(viewModel);
            Object disconnectRefValue = composer.rememberedValue();
            if (disconnectRefChanged || disconnectRefValue == empty) {
                disconnectRefValue = new MethodRef(0, viewModel, VpnViewModel.class, "onDisconnectClicked",
                        "onDisconnectClicked()V", 0, 12);
                composer.updateRememberedValue(disconnectRefValue);
            }
            CallableReference disconnectRef = (CallableReference) disconnectRefValue;
            composer.end(false);
            Clock3 onDisconnectClicked = (Clock3) disconnectRef;
            composer.startReplaceGroup(-541566349);
            boolean resetRefChanged = composer.changedInstance(viewModel);
            Object resetRefValue = composer.rememberedValue();
            if (resetRefChanged || resetRefValue == empty) {
                resetRefValue = new MethodRef(0, viewModel, VpnViewModel.class, "onResetToSmart", "onResetToSmart()V", 0,
                        13);
                composer.updateRememberedValue(resetRefValue);
            }
            CallableReference resetRef = (CallableReference) resetRefValue;
            composer.end(false);
            Clock3 onResetToSmart = (Clock3) resetRef;
            composer.startReplaceGroup(-541562958);
            Object openPairingValue = composer.rememberedValue();
            if (openPairingValue == empty) {
                // openPairing is created once with the showPairing state; HomeContent gets it in
                // the onRefresh position.
                openPairingValue = new FlowBuilder(18, showPairing);
                composer.updateRememberedValue(openPairingValue);
            }
            Clock3 openPairing = (Clock3) openPairingValue;
            composer.end(false);
            composer.startReplaceGroup(-541562001);
            Object openAnnouncementsValue = composer.rememberedValue();
            if (openAnnouncementsValue == empty) {
                // openAnnouncements is built the same way with the announcements flag and goes to
                // the header badge.
                openAnnouncementsValue = new FlowBuilder(18, showAnnouncements);
                composer.updateRememberedValue(openAnnouncementsValue);
            }
            Clock3 openAnnouncements = (Clock3) openAnnouncementsValue;
            composer.end(false);
            composer.startReplaceGroup(-541561481);
            boolean refreshRefChanged = composer.changedInstance(viewModel);
            Object refreshRefValue = composer.rememberedValue();
            if (refreshRefChanged || refreshRefValue == empty) {
                refreshRefValue = new MethodRef(0, viewModel, VpnViewModel.class, "onRefreshRequested",
                        "onRefreshRequested()V", 0, 14);
                composer.updateRememberedValue(refreshRefValue);
            }
            CallableReference refreshRef = (CallableReference) refreshRefValue;
            composer.end(false);
            Clock3 onRefreshRequested = (Clock3) refreshRef;
            int badgeValue = ((Number) badgeCount.getValue()).intValue();
            composer.startReplaceGroup(-541557349);
            boolean promptChanged = composer.changedInstance(viewModel) | composer.changed(promptLabel)
                    | composer.changed(promptId) | composer.changed(promptTime) | composer.changed(promptVisible);
            Object promptValue = composer.rememberedValue();
            if (promptChanged || promptValue == empty) {
                // This callback captures the view model and all four prompt states, so it is
                // rebuilt when any of them is a different instance.
                promptValue = new DerivedLambda(viewModel, promptLabel, promptId, promptTime, promptVisible, 2);
                composer.updateRememberedValue(promptValue);
            }
            Clock3 onOpenPrompt = (Clock3) promptValue;
            composer.end(false);
            // Positional mapping into HomeContent: the outer onDisconnectClick becomes onRetryTap,
            // onRoutingMode becomes onReconnectTap, onResetToSmart becomes onSwitchToManual, the
            // outer onRetryTap becomes onSwitchToSmart, openPairing becomes onRefresh, and
            // onRefreshRequested becomes onPlanAction. The header's badge opens the announcements sheet.
            HomeContent(state, isPending, onRoutingModeChanged, onConnectClicked, onDisconnectClicked, onDisconnectClick,
                    onRoutingMode, onResetToSmart, onRetryTap, openPairing, onRefreshRequested, badgeValue, openAnnouncements,
                    composer, dirty << 9 & 0x70000 | 0x30000000 | dirty << 18 & 0x380000 | dirty << 15 & 0xe000000, 0);
            // An error dialog is drawn only while errorState holds a payload; every close path
            // writes null back to it.
            ErrorPayload error = (ErrorPayload) errorState.getValue();
            composer.startReplaceGroup(-541545309);
            if (error != null) {
                composer.startReplaceGroup(-541540179);
                Object dismissValue = composer.rememberedValue();
                if (dismissValue == empty) {
                    // The dismiss handler is created once with errorState.
                    dismissValue = new FlowBuilder(19, errorState);
                    composer.updateRememberedValue(dismissValue);
                }
                Clock3 onDismiss = (Clock3) dismissValue;
                composer.end(false);
                composer.startReplaceGroup(-541538301);
                boolean configChanged = composer.changedInstance(error) | composer.changedInstance(viewModel);
                Object configValue = composer.rememberedValue();
                if (configChanged || configValue == empty) {
                    // The configuration action is rebuilt for each new error payload or view
                    // model, since both are captured.
                    configValue = new ErrorConfigAction(error, viewModel, errorState, 0);
                    composer.updateRememberedValue(configValue);
                }
                Clock3 onConfig = (Clock3) configValue;
                composer.end(false);
                composer.startReplaceGroup(-541529113);
                // The reconnect action is rebuilt when onReconnectTap's slot reports a change
                // (value 16384) and is otherwise reused.
                int reconnectChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
                Object reconnectValue = composer.rememberedValue();
                if (reconnectChanged != 0 || reconnectValue == empty) {
                    reconnectValue = new DismissHandler(onReconnectTap, errorState, 1);
                    composer.updateRememberedValue(reconnectValue);
                }
                Clock3 onErrorAction = (Clock3) reconnectValue;
                composer.end(false);
                // A 409 device_cap_exceeded answer opens the device-cap dialog (its devices, remove one, retry).
                if (error.deviceCap != null) {
                    // The view model is copied into a local so the lambdas can capture it. The
                    // retry lambda closes the dialog before asking the view model to connect
                    // again, so a failed retry can open a fresh dialog.
                    VpnViewModel capViewModel = viewModel;
                    DeviceCapDialogKt.DeviceCapDialog(error.deviceCap, () -> {
                        onDismiss.now();
                        return kotlin.Unit.INSTANCE;
                    }, () -> {
                        onDismiss.now();
                        capViewModel.onConnectClicked();
                        return kotlin.Unit.INSTANCE;
                    }, composer);
                } else
                ErrorDialog.show(error.kind, onDismiss, onConfig, onErrorAction, error.detail, null, composer, 48);
            }
            composer.end(false);
            composer.startReplaceGroup(-541525900);
            // The pairing dialog shows while showPairing is true, and its close handler sets the
            // flag back, created once with that state.
            if ((Boolean) showPairing.getValue()) {
                composer.startReplaceGroup(-541524109);
                Object closeValue = composer.rememberedValue();
                if (closeValue == empty) {
                    closeValue = new FlowBuilder(20, showPairing);
                    composer.updateRememberedValue(closeValue);
                }
                Clock3 onClosePairing = (Clock3) closeValue;
                composer.end(false);
                HomePairing.dialog(onClosePairing, null, composer, 6);
            }
            composer.end(false);
            composer.startReplaceGroup(-541525001);
            // One sheet at a time: a launched announcement's sheet (the prompt below) takes the badge's place.
            if ((Boolean) showAnnouncements.getValue() && !(Boolean) promptVisible.getValue()) {
                composer.startReplaceGroup(-541524001);
                Object closeAnnouncementsValue = composer.rememberedValue();
                if (closeAnnouncementsValue == empty) {
                    // The close handler for announcements is built the same way as the pairing
                    // one, but on the announcements flag.
                    closeAnnouncementsValue = new FlowBuilder(20, showAnnouncements);
                    composer.updateRememberedValue(closeAnnouncementsValue);
                }
                Clock3 onCloseAnnouncements = (Clock3) closeAnnouncementsValue;
                composer.end(false);
                HomeAnnouncements.dialog(onCloseAnnouncements, null, composer, 6);
            }
            composer.end(false);
            // The prompt is passed in as a remembered composable lambda. The flags move
            // trialStartIso's slot 8 and trialStartedAt's slot 9 into showWhenMatching's slots 3
            // and 4, and 0x30000 marks the content slot as unchanged.
            showWhenMatching((Boolean) promptVisible.getValue(), (String) promptId.getValue(), (Long) promptTime.getValue(),
                    trialStartIso, trialStartedAt, ComposableLambdas.create(1287818862,
                    new TrialPrompt(promptVisible, promptLabel, promptId, promptTime, 1), composer), composer,
                    shifted15 & 0x1c00 | 0x30000 | shifted15 & 0xe000);
        }
        // The restart block keeps the resolved view model, so a restart reuses it instead of
        // looking the owner up again.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HomeScreenBlock(onRoutingMode, onConnectClick, onDisconnectClick, onRetryTap, onReconnectTap,
                    nodeId, nodeLabel, requestedAt, trialStartIso, trialStartedAt, renderer, resolvedViewModel, changed);
        }
    }

    /**
     * Draws three stacked mark images that fade and lose colour when inactive. Saturation and
     * alpha animate over 320 ms from the active flag, and the colour filter is rebuilt from the
     * current saturation.
     */
    public static final void CloudMarks(boolean active, ContextChain modifier, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(-1633830461);
        // Only active is compared here; modifier's slot comes from the caller. With the 48 that
        // ConnectionStatusSection passes and an unchanged active, (2 | 48) & 0x13 = 18, so the
        // marks are skipped.
        if ((((composer.changed(active) ? 4 : 2) | changed) & 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Inactive marks go to 0 saturation (greyscale) and 45% alpha; active marks return to
            // full colour and full opacity.
            StateHolder saturation = ValueAnimations.animateFloat(active ? 1.0F : 0.0F, ModifierUtils.tween(320, 0, null, 6),
                    "markSaturation", composer, 3120, 20);
            StateHolder alpha = ValueAnimations.animateFloat(active ? 1.0F : 0.45F, ModifierUtils.tween(320, 0, null, 6),
                    "markAlpha", composer, 3120, 20);
            float saturationValue = ((Number) saturation.getValue()).floatValue();
            composer.startReplaceGroup(-1545955411);
            boolean saturationChanged = composer.changed(saturationValue);
            Object filterValue = composer.rememberedValue();
            // The filter is remembered on the saturation value, so during an animation a new
            // matrix is built on each frame where the value moves, and none is built while it
            // rests.
            if (saturationChanged || filterValue == ComposeInternals.EMPTY) {
                // The 4x5 matrix starts as identity: a 1 on each diagonal entry for red, green,
                // blue and alpha and 0 offsets. The writes that follow set the same identity again
                // before the saturation entries replace it.
                float[] matrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                        0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                float level = ((Number) saturation.getValue()).floatValue();
                matrix[0] = 1.0F;
                matrix[1] = 0.0F;
                matrix[2] = 0.0F;
                matrix[3] = 0.0F;
                matrix[4] = 0.0F;
                matrix[5] = 0.0F;
                matrix[6] = 1.0F;
                matrix[7] = 0.0F;
                matrix[8] = 0.0F;
                matrix[9] = 0.0F;
                matrix[10] = 0.0F;
                matrix[11] = 0.0F;
                matrix[12] = 1.0F;
                matrix[13] = 0.0F;
                matrix[14] = 0.0F;
                matrix[15] = 0.0F;
                matrix[16] = 0.0F;
                matrix[17] = 0.0F;
                matrix[18] = 1.0F;
                matrix[19] = 0.0F;
                // Saturation matrix built from luminance weights
                float inverse = 1 - level;
                // The luminance weights are scaled by 1 - level. At level 0.5 the red weight is
                // 0.1065, and the red diagonal becomes 0.1065 + 0.5 = 0.6065. At level 0 each
                // output channel becomes the same weighted grey, and at level 1 the matrix is
                // identity.
                float redWeight = 0.213F * inverse;
                float greenWeight = 0.715F * inverse;
                float blueWeight = inverse * 0.072F;
                matrix[0] = redWeight + level;
                matrix[1] = greenWeight;
                matrix[2] = blueWeight;
                matrix[5] = redWeight;
                matrix[6] = greenWeight + level;
                matrix[7] = blueWeight;
                matrix[10] = redWeight;
                matrix[11] = greenWeight;
                matrix[12] = blueWeight + level;
                // The filter object and the raw matrix are kept together in the holder that is
                // remembered and passed to each image.
                ColorMatrixHolder holder = new ColorMatrixHolder(new ColorMatrixColorFilter(matrix));
                filterValue = holder;
                holder.matrix = matrix;
                composer.updateRememberedValue(filterValue);
            }
            ColorFilterSpec colorFilter = (ColorFilterSpec) filterValue;
            composer.end(false);
            // Alpha is applied to the caller's modifier, so the whole stack fades as one rather
            // than each image separately.
            ContextChain fadedModifier = CommonUtils.alpha(modifier, ((Number) alpha.getValue()).floatValue());
            LayoutPolicy boxPolicy = BoxComposables.boxPolicy(CompilerOps.center, false);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, fadedModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, NodeFunctions.setMeasurePolicy, boxPolicy);
            DelayKt.set(composer, NodeFunctions.setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            DelayKt.set(composer, NodeFunctions.setModifier, materialized);
            // All three images fill the centred box and share one colour filter, so they overlap
            // exactly and change colour together.
            PainterHandle leftCloud = PainterLoader.painterResource(R.drawable.kaze_mark_cloud_left, composer);
            FillElement fillMax = androidx.compose.foundation.layout.c.c;
            Conversions.image(leftCloud, null, fillMax, null, null, 0.0F, colorFilter, composer, 432, 56);
            Conversions.image(PainterLoader.painterResource(R.drawable.kaze_mark_arrow, composer), null, fillMax, null, null,
                    0.0F, colorFilter, composer, 432, 56);
            Conversions.image(PainterLoader.painterResource(R.drawable.kaze_mark_cloud_right, composer), null, fillMax, null,
                    null, 0.0F, colorFilter, composer, 432, 56);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CloudMarksBlock(active, modifier, changed, 1);
        }
    }

    /**
     * Shows a latency value in ms with a coloured dot. The flags come before the composer in this
     * signature, and NodeCard shifts latencyMs's slot into slot 0.
     */
    public static final void LatencyLabel(int latencyMs, int changed, CoroutineScope3 composer) {
        composer.startRestartGroup(1229166675);
        if ((((changed & 6) == 0 ? (composer.changed(latencyMs) ? 4 : 2) | changed : changed) & 3) == 2
                && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Colour bands: below 80 ms is mutedColor, 80 to 179 is warningColor, 180 and up is
            // errorColor. For example, 120 gives warningColor.
            long dotColor = latencyMs < 80 ? mutedColor : latencyMs < 180 ? warningColor : errorColor;
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            LayoutLambda spacing = new LayoutLambda(6);
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(spacing, centerVertically, composer, 54);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifierFactory);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            // The dot is a circle filled with the band colour and drawn before the number.
            BoxComposables.box(androidx.compose.foundation.a_2.b(ModifierUtils.clip(
                    androidx.compose.foundation.layout.c.i(modifierFactory, 7), Shapes.circle), dotColor,
                    RectShape.INSTANCE), composer, 0);
            VerticalAlignment bottom = CompilerOps.bottom;
            // The inner row aligns to the bottom, so the larger number and the smaller "ms" share
            // a bottom edge.
            RowPolicy valuePolicy = RowLayouts.measurePolicy(new LayoutLambda(2), bottom, composer, 54);
            int valueKeyHash = composer.compoundKeyHash;
            LocalsMap valueLocals = composer.currentCompositionLocalScope();
            ContextChain valueMaterialized = Builders.materialize(composer, modifierFactory);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, valuePolicy);
            DelayKt.set(composer, setLocals, valueLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), valueKeyHash)) {
                MiscUtils.writeIntPair(valueKeyHash, composer, valueKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, valueMaterialized);
            // The number uses a monospace family at 16 sp, so its width stays steady as the value
            // changes.
            TextComposables.text(String.valueOf(latencyMs), null, ColorTokens.textPrimary(composer), TextUnits.sp(16),
                    FontWeights.semiBold, FontFamilies.monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                    199680, 0, 130962);
            TextComposables.text("ms", null, ColorTokens.textSecondary(composer), TextUnits.sp(11), null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 3078, 0, 131058);
            composer.end(true);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LatencyLabelBlock(latencyMs, changed);
        }
    }

    /**
     * A tappable row with an accent icon, a title and value column, and a trailing chevron that
     * shows only when selected. The row's modifier chain receives onTap.
     */
    public static final void InfoRow(VectorIcon icon, String title, String value, boolean selected, Clock3 onTap,
            CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(1595476494);
        // The caller's slots are not consulted here; all five arguments are compared on every
        // call, so the caller's flags add only bit 0 and whatever they already carry.
        int dirty = changed | (composer.changed(icon) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(value) ? 256 : 128) | (composer.changed(selected) ? 2048 : 1024)
                | (composer.changedInstance(onTap) ? 16384 : 8192);
        // 9362 means all five slots are unchanged, the same test RoutingSwitch uses.
        if ((dirty & 0x2493) == 9362 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            ContextChain clickable = androidx.compose.foundation.a_2.e(7, onTap,
                    androidx.compose.foundation.layout.c.m(modifierFactory, 292), null, false);
            float spacing = 10;
            ContextChain rowModifier = androidx.compose.foundation.layout.b.h(clickable, 14, spacing);
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new LayoutLambda(spacing), CompilerOps.top, composer, 6);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, rowModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            LocalKey colorsKey = ThemeLocals.colors;
            long accent = ((ThemeColors) composer.consume(colorsKey)).accent;
            float topPadding = 2;
            ContextChain iconPadding = androidx.compose.foundation.layout.b.j(modifierFactory, 0.0F, topPadding, 0.0F, 0.0F,
                    13);
            float iconSize = 15;
            // icon's slot 0 passes straight through; 0x1b0 marks the remaining icon slots as
            // unchanged.
            IconComposables.icon(icon, null, androidx.compose.foundation.layout.c.i(iconPadding, iconSize), accent, composer,
                    dirty & 0xe | 0x1b0, 0);
            if (!(1.0F > 0.0)) {
                Checks.fail("invalid weight; must be greater than zero");
            }
            // A weight of 1 with fill true gives the text column all the width left between the
            // icon and the chevron.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, CompilerOps.start, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            LocalsMap columnLocals = composer.currentCompositionLocalScope();
            ContextChain columnMaterialized = Builders.materialize(composer, element);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, columnPolicy);
            DelayKt.set(composer, setLocals, columnLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                MiscUtils.writeIntPair(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, columnMaterialized);
            // title's slot 1 shifted right by 3 becomes slot 0 of the text call, so the text is
            // not compared twice.
            TextComposables.text(title, null, ColorTokens.textPrimary(composer), TextUnits.sp(14), FontWeights.semiBold, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, dirty >> 3 & 0xe | 0x30c00, 0, 131026);
            ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, topPadding));
            // value's slot 2 is moved into slot 0 of its text call by the shift of 6.
            TextComposables.text(value, null, ColorTokens.textSecondary(composer), TextUnits.sp(12), null, null, 0L, null, null,
                    TextUnits.sp(17), 0, false, 0, 0, null, composer, dirty >> 6 & 0xe | 0xc00, 6, 130034);
            composer.end(true);
            VectorIcon checkIcon = Chevrons.forward();
            composer.startReplaceGroup(28585744);
            // An unselected row keeps the chevron but makes it transparent, so the text column
            // width does not jump when the selection changes.
            long checkTint = selected ? ((ThemeColors) composer.consume(colorsKey)).accent : ComposeColor.transparent;
            composer.end(false);
            IconComposables.icon(checkIcon, null, androidx.compose.foundation.layout.c.i(
                    androidx.compose.foundation.layout.b.j(modifierFactory, 0.0F, topPadding, 0.0F, 0.0F, 13), iconSize),
                    checkTint, composer, 432, 0);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new InfoRowBlock(icon, title, value, selected, onTap, changed);
        }
    }

    /**
     * Drop-down that shows the current routing mode and lets the user pick another. A remembered
     * expanded flag opens and closes the menu, and the menu content reports the chosen mode
     * through onRoutingMode.
     */
    public static final void RoutingModeSelector(ResultItem mode, Function1 onRoutingMode, ContextChain modifier,
            CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(1179555167);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(mode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onRoutingMode) ? 32 : 16;
        }
        // 146 = 2 + 16 + 128: mode, onRoutingMode and modifier must all be unchanged for a skip.
        if ((((changed & 0x180) == 0 ? dirty | (composer.changed(modifier) ? 256 : 128) : dirty) & 0x93) == 146
                && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(89682020);
            Object expandedValue = composer.rememberedValue();
            Object empty = ComposeInternals.EMPTY;
            if (expandedValue == empty) {
                // expanded starts false and is kept across recompositions, but not across
                // recreation.
                expandedValue = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedValue);
            }
            ValueSetter expanded = (ValueSetter) expandedValue;
            composer.end(false);
            LayoutPolicy boxPolicy = BoxComposables.boxPolicy(CompilerOps.topStart, false);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, boxPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            ContextChain sized = androidx.compose.foundation.layout.c.e(modifierFactory, 48, 0.0F, 2);
            float corner = 8;
            ContextChain clipped = ModifierUtils.clip(sized, Shapes.rounded(corner));
            composer.startReplaceGroup(574045044);
            Object openValue = composer.rememberedValue();
            if (openValue == empty) {
                // The open handler is created once with the expanded state; tapping the row sets
                // the menu open.
                openValue = new FlowBuilder(21, expanded);
                composer.updateRememberedValue(openValue);
            }
            Clock3 onOpen = (Clock3) openValue;
            composer.end(false);
            ContextChain clickable = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.a_2.e(7, onOpen,
                    clipped, null, false), corner, 0.0F, 2);
            composer.startReplaceGroup(574047978);
            Object semanticsValue = composer.rememberedValue();
            if (semanticsValue == empty) {
                semanticsValue = new MultiLambda(7);
                composer.updateRememberedValue(semanticsValue);
            }
            Function1 semanticsBlock = (Function1) semanticsValue;
            composer.end(false);
            ContextChain rowModifier = ClickModifiers.semantics(clickable, false, semanticsBlock);
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new LayoutLambda(5), centerVertically, composer, 54);
            int rowKeyHash = composer.compoundKeyHash;
            LocalsMap rowLocals = composer.currentCompositionLocalScope();
            ContextChain rowMaterialized = Builders.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, rowPolicy);
            DelayKt.set(composer, setLocals, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, rowMaterialized);
            ResultItem smart = ResultItem.Smart;
            // Smart mode shows the auto-mode icon and the smart label; any other mode shows the
            // globe icon and the global label.
            VectorIcon modeIcon = mode == smart ? SmartIcons.autoMode() : RouteIcons.globe();
            long modeTint = ComposeColor.withAlpha(0.85F, ColorTokens.textSecondary(composer));
            IconComposables.icon(modeIcon, null, androidx.compose.foundation.layout.c.i(modifierFactory, 14), modeTint,
                    composer, 432, 0);
            TextComposables.text(Flows.stringResource(mode == smart ? R.string.settings_routing_smart
                    : R.string.settings_routing_global, composer), null,
                    ComposeColor.withAlpha(0.85F, ColorTokens.textSecondary(composer)), TextUnits.sp(14), null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            VectorIcon unfoldIcon = ColorAnimator.unfoldMoreIcon;
            // The unfold icon is built from path data on first use and cached in a static field,
            // so later calls in the process reuse the same vector.
            if (unfoldIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.UnfoldMore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                int fillType = FillTypes.nonZero;
                SolidBrush fill = new SolidBrush(ComposeColor.black);
                PathBuilder path = new PathBuilder();
                path.moveTo(12.0F, 5.83F);
                path.lineTo(15.17F, 9.0F);
                path.lineToRelative(1.41F, -1.41F);
                path.lineTo(12.0F, 3.0F);
                path.lineTo(7.41F, 7.59F);
                path.lineTo(8.83F, 9.0F);
                path.lineTo(12.0F, 5.83F);
                path.close();
                path.moveTo(12.0F, 18.17F);
                path.lineTo(8.83F, 15.0F);
                path.lineToRelative(-1.41F, 1.41F);
                path.lineTo(12.0F, 21.0F);
                path.lineToRelative(4.59F, -4.59F);
                path.lineTo(15.17F, 15.0F);
                path.lineTo(12.0F, 18.17F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                unfoldIcon = builder.build();
                ColorAnimator.unfoldMoreIcon = unfoldIcon;
            }
            // Icon, label and unfold glyph all use textSecondary at 85% alpha.
            long unfoldTint = ComposeColor.withAlpha(0.85F, ColorTokens.textSecondary(composer));
            IconComposables.icon(unfoldIcon, null, androidx.compose.foundation.layout.c.i(modifierFactory, 13), unfoldTint,
                    composer, 432, 0);
            composer.end(true);
            // The menu reads expanded directly, so it recomposes whenever the flag changes; the
            // dismiss handler is created once with the same state.
            boolean isExpanded = (Boolean) expanded.getValue();
            composer.startReplaceGroup(574092981);
            Object dismissValue = composer.rememberedValue();
            if (dismissValue == empty) {
                dismissValue = new FlowBuilder(22, expanded);
                composer.updateRememberedValue(dismissValue);
            }
            Clock3 onDismiss = (Clock3) dismissValue;
            composer.end(false);
            // The menu background uses the card colour. The content lambda captures mode, the
            // callback and expanded, so it can update the mode and close the menu.
            DropdownMenus.show(isExpanded, onDismiss, androidx.compose.foundation.a_2.b(modifierFactory,
                    ColorTokens.cardBackground(composer), RectShape.INSTANCE), 0L, null, null, null, 0L, 0.0F,
                    0.0F, ComposableLambdas.create(-980725868, new ContentLambda(mode, onRoutingMode, expanded, 0), composer),
                    composer, 48, 2040);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RoutingModeSelectorBlock(mode, onRoutingMode, modifier, changed, 1);
        }
    }

    /**
     * Card row for the chosen server. It has an icon box for smart or manual routing, a route
     * label with an optional reset-to-smart chip, the location or a searching text, and the
     * latency when known.
     */
    public static final void NodeCard(ServerConfig serverConfig, String fallbackId, boolean isManualRoute, boolean aiReady,
            Integer latencyMs, boolean isSearching, Clock3 onResetSmart, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(-445116203);
        int dirtyPartial;
        if ((changed & 6) == 0) {
            dirtyPartial = (composer.changedInstance(serverConfig) ? 4 : 2) | changed;
        } else {
            dirtyPartial = changed;
        }
        if ((changed & 0x30) == 0) {
            dirtyPartial |= composer.changed(fallbackId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirtyPartial |= composer.changed(isManualRoute) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirtyPartial |= composer.changed(aiReady) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirtyPartial |= composer.changed(latencyMs) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirtyPartial |= composer.changed(isSearching) ? 131072 : 65536;
        }
        // onResetSmart in slot 6 is compared by instance. 599186 = 74898 + 524288 covers all seven
        // slots.
        int dirty = (0x180000 & changed) == 0 ? dirtyPartial | (composer.changedInstance(onResetSmart) ? 1048576 : 524288)
                : dirtyPartial;
        if ((dirty & 0x92493) == 599186 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            ContextChain fillWidth = androidx.compose.foundation.layout.c.b(modifierFactory, 1.0F);
            float spacing = 12;
            ContextChain rowModifier = androidx.compose.foundation.layout.b.h(fillWidth, 14, spacing);
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new LayoutLambda(spacing), centerVertically, composer, 54);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, rowModifier);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            // The icon sits in a 36 dp box with radius-9 corners filled with the theme's
            // accentContainer colour.
            ContextChain iconBox = ModifierUtils.clip(androidx.compose.foundation.layout.c.i(modifierFactory, 36),
                    Shapes.rounded(9));
            LocalKey colorsKey = ThemeLocals.colors;
            ContextChain iconBoxBackground = androidx.compose.foundation.a_2.b(iconBox,
                    ((ThemeColors) composer.consume(colorsKey)).accentContainer, RectShape.INSTANCE);
            LayoutPolicy boxPolicy = BoxComposables.boxPolicy(CompilerOps.center, false);
            int boxKeyHash = composer.compoundKeyHash;
            LocalsMap boxLocals = composer.currentCompositionLocalScope();
            ContextChain boxMaterialized = Builders.materialize(composer, iconBoxBackground);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, boxPolicy);
            DelayKt.set(composer, setLocals, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                MiscUtils.writeIntPair(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, boxMaterialized);
            VectorIcon routeIcon;
            // Manual routes show a touch icon that is built once from path data and cached in
            // RouteIcons; smart routes use the shared ready icon.
            if (isManualRoute) {
                routeIcon = RouteIcons.touchApp;
                if (routeIcon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.TouchApp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                            false, 96);
                    int fillType = FillTypes.nonZero;
                    SolidBrush fill = new SolidBrush(ComposeColor.black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(9.0F, 11.24F);
                    path.verticalLineTo(7.5F);
                    path.curveTo(9.0F, 6.12F, 10.12F, 5.0F, 11.5F, 5.0F);
                    path.reflectiveCurveTo(14.0F, 6.12F, 14.0F, 7.5F);
                    path.verticalLineToRelative(3.74F);
                    path.curveToRelative(1.21F, -0.81F, 2.0F, -2.18F, 2.0F, -3.74F);
                    path.curveTo(16.0F, 5.01F, 13.99F, 3.0F, 11.5F, 3.0F);
                    path.reflectiveCurveTo(7.0F, 5.01F, 7.0F, 7.5F);
                    path.curveTo(7.0F, 9.06F, 7.79F, 10.43F, 9.0F, 11.24F);
                    path.close();
                    path.moveTo(18.84F, 15.87F);
                    path.lineToRelative(-4.54F, -2.26F);
                    path.curveToRelative(-0.17F, -0.07F, -0.35F, -0.11F, -0.54F, -0.11F);
                    path.horizontalLineTo(13.0F);
                    path.verticalLineToRelative(-6.0F);
                    path.curveTo(13.0F, 6.67F, 12.33F, 6.0F, 11.5F, 6.0F);
                    path.reflectiveCurveTo(10.0F, 6.67F, 10.0F, 7.5F);
                    path.verticalLineToRelative(10.74F);
                    path.curveToRelative(-3.6F, -0.76F, -3.54F, -0.75F, -3.67F, -0.75F);
                    path.curveToRelative(-0.31F, 0.0F, -0.59F, 0.13F, -0.79F, 0.33F);
                    path.lineToRelative(-0.79F, 0.8F);
                    path.lineToRelative(4.94F, 4.94F);
                    path.curveTo(9.96F, 23.83F, 10.34F, 24.0F, 10.75F, 24.0F);
                    path.horizontalLineToRelative(6.79F);
                    path.curveToRelative(0.75F, 0.0F, 1.33F, -0.55F, 1.44F, -1.28F);
                    path.lineToRelative(0.75F, -5.27F);
                    path.curveToRelative(0.01F, -0.07F, 0.02F, -0.14F, 0.02F, -0.2F);
                    path.curveTo(19.75F, 16.63F, 19.37F, 16.09F, 18.84F, 15.87F);
                    path.close();
                    ImageVectorBuilder.addPath(builder, path.nodes, fill);
                    routeIcon = builder.build();
                    RouteIcons.touchApp = routeIcon;
                }
            } else {
                routeIcon = CommonUtils.readyIcon();
            }
            long iconTint = ((ThemeColors) composer.consume(colorsKey)).accent;
            IconComposables.icon(routeIcon, null, androidx.compose.foundation.layout.c.i(modifierFactory, 18), iconTint,
                    composer, 432, 0);
            composer.end(true);
            if (!(1.0F > 0.0)) {
                Checks.fail("invalid weight; must be greater than zero");
            }
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, CompilerOps.start, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            LocalsMap columnLocals = composer.currentCompositionLocalScope();
            ContextChain columnMaterialized = Builders.materialize(composer, element);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, columnPolicy);
            DelayKt.set(composer, setLocals, columnLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                MiscUtils.writeIntPair(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, columnMaterialized);
            RowPolicy headerPolicy = RowLayouts.measurePolicy(new LayoutLambda(8), centerVertically, composer, 54);
            int headerKeyHash = composer.compoundKeyHash;
            LocalsMap headerLocals = composer.currentCompositionLocalScope();
            ContextChain headerMaterialized = Builders.materialize(composer, modifierFactory);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, setMeasurePolicy, headerPolicy);
            DelayKt.set(composer, setLocals, headerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerKeyHash)) {
                MiscUtils.writeIntPair(headerKeyHash, composer, headerKeyHash, setKeyHash);
            }
            DelayKt.set(composer, setModifier, headerMaterialized);
            // The route label is 11 sp semi-bold and shows manual or smart according to
            // isManualRoute.
            String routeLabel = Flows.stringResource(isManualRoute ? R.string.home_manual_route : R.string.home_smart_route,
                    composer);
            long routeColor = ColorTokens.textSecondary(composer);
            long routeSize = TextUnits.sp(11);
            FontWeights semiBold = FontWeights.semiBold;
            TextComposables.text(routeLabel, null, routeColor, routeSize, semiBold, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, 199680, 0, 131026);
            composer.startReplaceGroup(2125552795);
            // The reset chip appears only for manual routes and calls onResetSmart; its rounded
            // clip of radius 6 bounds the clickable area.
            if (isManualRoute) {
                float resetSpacing = 2;
                LayoutLambda resetArrangement = new LayoutLambda(resetSpacing);
                ContextChain resetModifier = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.a_2.e(7,
                        onResetSmart, ModifierUtils.clip(modifierFactory, Shapes.rounded(6)), null, false), 4,
                        resetSpacing);
                RowPolicy resetPolicy = RowLayouts.measurePolicy(resetArrangement, centerVertically, composer, 54);
                int resetKeyHash = composer.compoundKeyHash;
                LocalsMap resetLocals = composer.currentCompositionLocalScope();
                ContextChain resetMaterialized = Builders.materialize(composer, resetModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                DelayKt.set(composer, setMeasurePolicy, resetPolicy);
                DelayKt.set(composer, setLocals, resetLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), resetKeyHash)) {
                    MiscUtils.writeIntPair(resetKeyHash, composer, resetKeyHash, setKeyHash);
                }
                DelayKt.set(composer, setModifier, resetMaterialized);
                VectorIcon resetIcon = IconFactory.resetIcon();
                long resetTint = ((ThemeColors) composer.consume(colorsKey)).accent;
                IconComposables.icon(resetIcon, null, androidx.compose.foundation.layout.c.i(modifierFactory, 11), resetTint,
                        composer, 432, 0);
                TextComposables.text(Flows.stringResource(R.string.home_reset_smart, composer), null,
                        ((ThemeColors) composer.consume(colorsKey)).accent, TextUnits.sp(10), semiBold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 199680, 0, 131026);
                composer.end(true);
            }
            composer.end(false);
            composer.end(true);
            ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 3));
            // With a server the location line is drawn. Its flags keep serverConfig and fallbackId
            // in place and move aiReady's slot 3 down to slot 2.
            if (serverConfig != null) {
                composer.startReplaceGroup(1441291433);
                NodeLocation(serverConfig, fallbackId, aiReady, composer, dirty & 0x7e | dirty >> 3 & 0x380);
                composer.end(false);
            } else if (isSearching) {
                composer.startReplaceGroup(1441294273);
                TextComposables.text(Flows.stringResource(R.string.home_finding_node, composer), null,
                        ((ThemeColors) composer.consume(colorsKey)).mutedText, TextUnits.sp(14), null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 3072, 0, 131058);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1441300609);
                TextComposables.text(Flows.stringResource(R.string.home_finding_node, composer), null,
                        ((ThemeColors) composer.consume(colorsKey)).mutedText, TextUnits.sp(14), null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 3072, 0, 131058);
                composer.end(false);
            }
            composer.end(true);
            composer.startReplaceGroup(1349009294);
            // Latency is shown only for positive values, so a null or 0 reading hides the label
            // instead of showing 0 ms.
            if (latencyMs != null && latencyMs.intValue() > 0) {
                LatencyLabel(latencyMs, dirty >> 12 & 0xe, composer);
            }
            composer.end(false);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new NodeCardBlock(serverConfig, fallbackId, isManualRoute, aiReady, latencyMs, isSearching,
                    onResetSmart, changed);
        }
    }

    /**
     * Shows flag, title and subtitle for a server followed by the AI badge. The title comes from
     * label, or from the server's place name when label is null or blank, and residential servers
     * in CN get a dedicated title.
     */
    public static final void NodeLocation(ServerConfig serverConfig, String label, boolean aiReady, CoroutineScope3 composer,
            int changed) {
        String title = label;
        composer.startRestartGroup(2121658558);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(serverConfig) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(aiReady) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean residential = serverConfig.isResidential;
            String countryCode = serverConfig.countryCode;
            int mainlandChina;
            // The special case needs a residential flag or kind and a country code equal to "CN",
            // ignoring case. A non-residential CN server takes the normal path.
            if (!residential && !serverConfig.isResidentialKind() || !StringsKt.equals(countryCode, "CN", true)) {
                mainlandChina = 0;
            } else {
                mainlandChina = 1;
            }
            composer.startReplaceGroup(602311716);
            if (mainlandChina != 0) {
                title = Flows.stringResource(R.string.residential_country_china_mainland, composer);
            } else if (label != null) {
                if (StringsKt.isBlank(label)) {
                    title = null;
                }
                if (title == null) {
                    title = PlaceNames.serverLocation(serverConfig, PlaceNames.currentLocale());
                }
            } else {
                title = PlaceNames.serverLocation(serverConfig, PlaceNames.currentLocale());
            }
            composer.end(false);
            String subtitle;
            // The special case has an empty subtitle, and the check further down then hides it.
            if (mainlandChina != 0) {
                subtitle = "";
            } else {
                Object placeNames = PlaceNames.instance;
                subtitle = PlaceNames.localizeCountryForUser(serverConfig.country, countryCode);
            }
            VerticalAlignment centerVertically = CompilerOps.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            LayoutLambda spacing = new LayoutLambda(6);
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(spacing, centerVertically, composer, 54);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifierFactory);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            DelayKt.set(composer, NodeFunctions.setMeasurePolicy, rowPolicy);
            DelayKt.set(composer, NodeFunctions.setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            DelayKt.set(composer, NodeFunctions.setModifier, materialized);
            composer.startReplaceGroup(1828353883);
            // The flag emoji is drawn only for a non-empty country code.
            if (countryCode.length() > 0) {
                TextComposables.text(EncoderImpl.flagEmoji(countryCode), null, 0L, TextUnits.sp(15), null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
            }
            composer.end(false);
            TextComposables.text(title, null, ColorTokens.textPrimary(composer), TextUnits.sp(16), FontWeights.medium, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            composer.startReplaceGroup(1828363762);
            // The subtitle is skipped when blank or identical to the title, so a country name is
            // not shown twice.
            if (!StringsKt.isBlank(subtitle) && !subtitle.equals(title)) {
                TextComposables.text(subtitle, null, ColorTokens.textSecondary(composer), TextUnits.sp(12), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            }
            composer.end(false);
            // aiReady's slot 2 (0x380) shifted right by 6 becomes slot 0 of AiStatusBadge.
            AiStatusBadge(dirty >> 6 & 0xe, composer, aiReady);
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new NodeLocationBlock(serverConfig, label, aiReady, changed);
        }
    }

    /**
     * Status column: cloud marks, a state title, an optional error line, then either the node card
     * with its unavailable note and chooser, or an empty or searching text with the chooser.
     * Eleven arguments need a second flags word, changed1, for onChooseNode.
     */
    public static final void ConnectionStatusSection(ConnectionState state, ServerConfig serverConfig, String fallbackId,
            boolean isManualRoute, boolean aiReady, Integer latencyMs, boolean isSearching, boolean noNodes,
            boolean selectedUnavailable, Clock3 onResetSmart, Clock3 onChooseNode, CoroutineScope3 composer, int changed,
            int changed1) {
        composer.startRestartGroup(-168084475);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 8 chooses between equality and instance comparison for state, as in
            // SubscriptionBanner.
            dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(serverConfig) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(fallbackId) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(isManualRoute) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(aiReady) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(latencyMs) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(isSearching) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(noNodes) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(selectedUnavailable) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onResetSmart) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changedInstance(onChooseNode) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        // All ten slots in dirty and onChooseNode's slot in dirty1 must be unchanged for a skip.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HorizontalAlignment centerHorizontally = CompilerOps.centerHorizontally;
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            Spacing top = Arrangements.top;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, composer, 48);
            int keyHash = composer.compoundKeyHash;
            LocalsMap locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifierFactory);
            NodeConstructor constructor = NodeFunctions.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeFunctions.setMeasurePolicy;
            DelayKt.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeFunctions.setLocals;
            DelayKt.set(composer, setLocals, locals);
            UpdateBlock setKeyHash = NodeFunctions.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeFunctions.setModifier;
            DelayKt.set(composer, setModifier, materialized);
            // The marks are in colour only when connected. The 48 marks the modifier slot as
            // unchanged, since the modifier is built fresh but always the same.
            CloudMarks(state instanceof ConnectedState, androidx.compose.foundation.layout.c.i(modifierFactory, 124),
                    composer, 48);
            ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 12));
            composer.startReplaceGroup(-531329808);
            String statusTitle;
            // Title mapping: connected states use the connected text; reconnecting and
            // DisconnectingStatus use connecting; DisconnectingState uses the error title;
            // ConnectingState3 uses disconnected; any other state throws.
            if (state instanceof ConnectedState) {
                statusTitle = ComposeShortcuts.groupedString(composer, 883979656, R.string.state_connected, composer, false);
            } else if (!(state instanceof ReconnectingStatus) && !(state instanceof ReconnectingState)
                    && !(state instanceof DisconnectingStatus)) {
                if (state instanceof DisconnectingState) {
                    statusTitle = ComposeShortcuts.groupedString(composer, 883986509, R.string.home_orb_error_title, composer,
                            false);
                } else {
                    if (!(state instanceof ConnectingState3)) {
                        composer.startReplaceGroup(883978499);
                        composer.end(false);
                        throw new ParcelReadException(0);
                    }
                    statusTitle = ComposeShortcuts.groupedString(composer, 883989099, R.string.state_disconnected, composer, false);
                }
            } else {
                statusTitle = ComposeShortcuts.groupedString(composer, 883984172, R.string.home_orb_connecting, composer, false);
            }
            composer.end(false);
            TextComposables.text(statusTitle, null, ColorTokens.textPrimary(composer), TextUnits.sp(22), FontWeights.semiBold,
                    null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 199680, 0, 130514);
            // errorMessageFor returns text only for some errors of a DisconnectingState; for other
            // states the spacer and the message line are left out.
            String errorMessage = errorMessageFor(state, composer);
            composer.startReplaceGroup(457968562);
            if (errorMessage != null) {
                ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 6));
                long messageColor = ColorTokens.textSecondary(composer);
                TextStyleSpec bodySmall = ((TextStyles) composer.consume(TextStyleLocals.typography)).bodySmall;
                TextComposables.text(errorMessage, null, messageColor, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0,
                        false, 0, 0, bodySmall, composer, 0, 0, 65018);
            }
            composer.end(false);
            // With a server, the NodeCard sits in a full-width card whose background is the card
            // colour at 42% alpha, clipped to radius 16.
            if (serverConfig != null) {
                composer.startReplaceGroup(1312689875);
                ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 20));
                ContextChain cardModifier = androidx.compose.foundation.a_2.b(ModifierUtils.clip(
                        androidx.compose.foundation.layout.c.b(modifierFactory, 1.0F), Shapes.rounded(16)),
                        ComposeColor.withAlpha(0.42F, ColorTokens.cardBackground(composer)), RectShape.INSTANCE);
                ColumnPolicy cardPolicy = ColumnLayouts.measurePolicy(top, CompilerOps.start, composer, 0);
                int cardKeyHash = composer.compoundKeyHash;
                LocalsMap cardLocals = composer.currentCompositionLocalScope();
                ContextChain cardMaterialized = Builders.materialize(composer, cardModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                DelayKt.set(composer, setMeasurePolicy, cardPolicy);
                DelayKt.set(composer, setLocals, cardLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), cardKeyHash)) {
                    MiscUtils.writeIntPair(cardKeyHash, composer, cardKeyHash, setKeyHash);
                }
                DelayKt.set(composer, setModifier, cardMaterialized);
                // Shifting right by 3 moves slots 1 to 6 onto NodeCard's slots 0 to 5, and
                // shifting by 9 moves onResetSmart from slot 9 to slot 6.
                NodeCard(serverConfig, fallbackId, isManualRoute, aiReady, latencyMs, isSearching, onResetSmart, composer,
                        dirty >> 3 & 0x7fffe | dirty >> 9 & 0x380000);
                composer.end(true);
                ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 6));
                composer.startReplaceGroup(458024529);
                // The unavailable note appears under the card only when the manually chosen node
                // cannot be used.
                if (selectedUnavailable) {
                    String unavailableText = Flows.stringResource(R.string.home_selected_unavailable, composer);
                    long unavailableColor = ColorTokens.textSecondary(composer);
                    TextStyleSpec bodySmall = ((TextStyles) composer.consume(TextStyleLocals.typography)).bodySmall;
                    TextComposables.text(unavailableText, null, unavailableColor, 0L, null, null, 0L, null,
                            new TextAlignment(3), 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 65018);
                }
                composer.end(false);
                // onChooseNode's slot passes straight from dirty1 to the header.
                NodeChooserHeader(onChooseNode, composer, dirty1 & 0xe);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1314165909);
                ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 20));
                // Without a server, the text says there are no nodes when the catalog is empty and
                // otherwise says a node is being found.
                String emptyText = Flows.stringResource(noNodes ? R.string.home_no_nodes : R.string.home_finding_node,
                        composer);
                long emptyColor = ColorTokens.textSecondary(composer);
                TextStyleSpec bodySmall = ((TextStyles) composer.consume(TextStyleLocals.typography)).bodySmall;
                TextComposables.text(emptyText, null, emptyColor, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0,
                        false, 0, 0, bodySmall, composer, 0, 0, 65018);
                ColorAnimator.spacer(composer, androidx.compose.foundation.layout.c.c(modifierFactory, 6));
                NodeChooserHeader(onChooseNode, composer, dirty1 & 0xe);
                composer.end(false);
            }
            composer.end(true);
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ConnectionStatusBlock(state, serverConfig, fallbackId, isManualRoute, aiReady, latencyMs,
                    isSearching, noNodes, selectedUnavailable, onResetSmart, onChooseNode, changed, changed1);
        }
    }

    /**
     * True only when pendingId is non-blank, pendingAt is positive, the ids are equal and the
     * times are equal. For example, equal ids with times 1000 and 1000 pass, but a null handledAt
     * fails because equals(null) is false.
     */
    public static final boolean isTrialValid(Long pendingAt, Long handledAt, String pendingId, String handledId) {
        return pendingId != null && !StringsKt.isBlank(pendingId) && pendingAt != null && pendingAt > 0L
                && Intrinsics.areEqual(pendingId, handledId) && pendingAt.equals(handledAt);
    }

    /**
     * Returns localized text for three known residential error keys of a DisconnectingState and
     * null for every other key or state. Both returns close the replace group the method opens, so
     * callers can call it inside their own groups.
     */
    public static final String errorMessageFor(ConnectionState state, CoroutineScope3 composer) {
        composer.startReplaceGroup(1765383963);
        boolean isError = state instanceof DisconnectingState;
        String fallback = null;
        if (!isError) {
            composer.end(false);
            return null;
        }
        String errorKey = ((DisconnectingState) state).message;
        int hashCode = errorKey.hashCode();
        // The hash codes pick a branch, and the equals calls then confirm the exact key, so a
        // different string with a colliding hash still gets null.
        String message = (hashCode != -1721768317
                ? hashCode != -1328603781 ? hashCode == -1658487 && errorKey.equals("residential.error.host_unavailable")
                : errorKey.equals("residential.error.no_fleet_in_country")
                : errorKey.equals("residential.error.exit_unreachable"))
                ? RouteIcons.errorText(errorKey, composer) : fallback;
        composer.end(false);
        return message;
    }
}
