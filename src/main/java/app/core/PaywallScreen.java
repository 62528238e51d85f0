/*
 * Draws one of two screens, chosen by mode, as a content callback that takes padding, a composer
 * and change flags. Mode 0 comes from the constructor with the checkout URL builder and context.
 * It lays out a paywall column with hero text, a monthly toggle, three tier options, subscribe and
 * restore buttons, and a row of terms and privacy links. Mode 1 lays out a padded column with two
 * optional dialogs above a list. The fields are shared between the two modes, so each branch casts
 * them back to the types its own constructor stored; those casts hold only when mode matches the
 * constructor that was used.
 */
package app.core;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import com.jalsavik.aegissole.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PaywallScreen implements ContentRenderer {
    /**
     * Set to 0 by the paywall constructor and 1 by the other; the switch sends 0 to the paywall
     * branch and every other value to the list branch.
     */
    public final int mode;
    /**
     * Holds a CoroutineScope in both modes. It is handed to the subscribe and restore callbacks,
     * or to the list content.
     */
    public final CoroutineScope viewModel;
    /**
     * A CheckoutUrlBuilder in mode 0 and a ServerListViewModel in mode 1.
     */
    public final androidx.lifecycle.ViewModel actions;
    /**
     * A Context in mode 0, used by the subscribe, restore and link callbacks, and the first
     * Action0 in mode 1.
     */
    public final Object handler;
    /**
     * In mode 0 this field and the next three are strings that only reach the restore callback. In
     * mode 1 they hold the picker view model, the second Action0, the second dialog flag and the
     * list content.
     */
    public final Object data;
    public final Object label;
    public final Object showFlag;
    public final Object extra;
    /**
     * A Boolean state, read in both modes.
     */
    public final ValueSetter monthlyEnabled;
    /**
     * Holds a Tier in mode 0. In mode 1 it holds the Boolean flag for the first dialog.
     */
    public final ValueSetter selectedTier;

    /**
     * Mode 1 constructor: the selectedTier and showFlag arguments become the first and second
     * dialog flags.
     */
    public PaywallScreen(CoroutineScope coroutineScope, Action0 handler, Action0 label, ValueSetter monthlyEnabled, ValueSetter selectedTier, ValueSetter showFlag, ResidentialPickerViewModel data, ServerListViewModel actions, ComposeContent extra) {
        this.mode = 1;
        this.monthlyEnabled = monthlyEnabled;
        this.actions = actions;
        this.handler = handler;
        this.data = data;
        this.label = label;
        this.viewModel = coroutineScope;
        this.selectedTier = selectedTier;
        this.showFlag = showFlag;
        this.extra = extra;
    }

    /**
     * Mode 0 constructor: the four strings are stored only so the restore callback can receive
     * them.
     */
    public PaywallScreen(CoroutineScope coroutineScope, CheckoutUrlBuilder checkoutUrlBuilder, Context context, String data, String label, String showFlag, String extra, ValueSetter monthlyEnabled, ValueSetter selectedTier) {
        this.mode = 0;
        this.viewModel = coroutineScope;
        this.actions = checkoutUrlBuilder;
        this.handler = context;
        this.data = data;
        this.label = label;
        this.showFlag = showFlag;
        this.extra = extra;
        this.monthlyEnabled = monthlyEnabled;
        this.selectedTier = selectedTier;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        // Fields are copied to locals once and then cast per branch.
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        Object extra = this.extra;
        Object label = this.label;
        Object data = this.data;
        Object handler = this.handler;
        androidx.lifecycle.ViewModel actions = this.actions;
        Object showFlag = this.showFlag;
        EmptyMarker empty = ComposeInternals.EMPTY;
        switch (this.mode) {
            case 0: {
                ContentPaddingValues paddingValues = (ContentPaddingValues) paddingArg;
                UiComposer composer = (UiComposer) composerArg;
                // Worked example: flags 0 with unchanged padding become 0 | 2 = 2, and 2 & 0x13 =
                // 2 is not 18, so the body runs. Flags 16 with unchanged padding give 18, so the
                // body is skipped while the composer is skipping.
                int changedFlags = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(paddingValues, "padding");
                // Recompose unless the padding is unchanged and skipping is allowed
                if (!((((changedFlags & 6) == 0 ? changedFlags | (composer.changed(paddingValues) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.isSkipping())) {
                    ModifierFactory modifier = ModifierFactory.INSTANCE;
                    ContextChain background = androidx.compose.foundation.layout.b.i(ListMerger.scroll(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c,
                            paddingValues), ListMerger.rememberState(composer)), 20, 0.0F, 2);
                    // The 16 dp value and start alignment feed the measure policy that is set on
                    // the column node below.
                    MeasurePolicy columnPolicy = Layouts.measurePolicy(new DpValue(16.0f), CompilerOps.start, composer, 6);
                    // The key hash and the current locals are read before the node is started,
                    // then written into it after it exists.
                    int currentCompositeKeyHash = composer.compoundKeyHash;
                    RecomposeScope locals = composer.currentLocals();
                    ContextChain materializedModifier = Builders.materializeModifier(composer, background);
                    NodeCompanion.INSTANCE.getClass();
                    NodeFactory constructor = Nodes.constructor;
                    // On first composition (inserting) a fresh node is created from the factory;
                    // on later passes the existing node is reused.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Setter setMeasurePolicy = Nodes.setMeasurePolicy;
                    Setters.set(composer, setMeasurePolicy, columnPolicy);
                    Setter setSaveableStateRegistry = Nodes.setLocals;
                    Setters.set(composer, setSaveableStateRegistry, locals);
                    Updater setCompositeKeyHash = Nodes.setCompositeKeyHash;
                    // The key hash is written only when the node is new or the remembered hash
                    // differs, so repeat passes do no redundant write.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                        MiscUtils.writeIntPair(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash);
                    }
                    Setter setModifier = Nodes.setModifier;
                    Setters.set(composer, setModifier, materializedModifier);
                    String heroTitle = HashUtils.spacedString(modifier, 4.0f, composer, R.string.paywall_hero_title, composer);
                    NullableValueMapper localTextStyles = LocalTypography.local;
                    // The headline and body styles and the muted colour come from composition
                    // locals through composer.consume.
                    TextStyle monoLabel = ((TextStyles) composer.consume(localTextStyles)).headline;
                    Encoder.text(heroTitle, androidx.compose.foundation.layout.c.b(modifier, 1.0F), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, monoLabel, composer, 48, 0, 65532);
                    String heroSubtitle = Flows.string(R.string.paywall_hero_subtitle, composer);
                    TextStyle smallMutedText = ((TextStyles) composer.consume(localTextStyles)).body;
                    NullableValueMapper localColors = LocalColors.local;
                    Encoder.text(heroSubtitle, null, ((ColorPalette) composer.consume(localColors)).muted, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, smallMutedText, composer, 0, 0, 65530);
                    boolean monthlyEnabled = (Boolean) this.monthlyEnabled.getValue();
                    // Each callback slot uses the same pattern: the callback is built only when
                    // the remembered value is the EMPTY marker, that is on the first pass, and the
                    // same instance is reused afterwards.
                    composer.startReplaceGroup(-219706200);
                    Object toggleAction = composer.rememberedValue();
                    if (toggleAction == empty) {
                        toggleAction = new ToggleLambda(4, this.monthlyEnabled);
                        composer.updateRememberedValue(toggleAction);
                    }
                    composer.end(false);
                    Toggles.toggle(monthlyEnabled, (Action1) toggleAction, composer, 48);
                    // Each tier option gets the monthly flag, whether the selected tier is that
                    // tier, and its own remembered callback. Example: with Pro selected,
                    // basicSelected is false, proSelected is true and platinumSelected is false.
                    Tier tier = Tier.Basic;
                    boolean basicMonthly = ((Boolean) this.monthlyEnabled.getValue()).booleanValue();
                    boolean basicSelected = ((Tier) this.selectedTier.getValue()) == tier;
                    composer.startReplaceGroup(-219698408);
                    Object basicAction = composer.rememberedValue();
                    if (basicAction == empty) {
                        basicAction = new HandlerLambda(7, this.selectedTier);
                        composer.updateRememberedValue(basicAction);
                    }
                    composer.end(false);
                    Toggles.tierOption(tier, basicMonthly, basicSelected, (Action0) basicAction, composer, 3078);
                    Tier tier2 = Tier.Pro;
                    boolean proMonthly = ((Boolean) this.monthlyEnabled.getValue()).booleanValue();
                    boolean proSelected = ((Tier) this.selectedTier.getValue()) == tier2;
                    composer.startReplaceGroup(-219691114);
                    Object proAction = composer.rememberedValue();
                    if (proAction == empty) {
                        proAction = new HandlerLambda(8, this.selectedTier);
                        composer.updateRememberedValue(proAction);
                    }
                    composer.end(false);
                    Toggles.tierOption(tier2, proMonthly, proSelected, (Action0) proAction, composer, 3078);
                    Tier tier3 = Tier.Platinum;
                    boolean platinumMonthly = ((Boolean) this.monthlyEnabled.getValue()).booleanValue();
                    boolean platinumSelected = ((Tier) this.selectedTier.getValue()) == tier3;
                    composer.startReplaceGroup(-219683557);
                    Object platinumAction = composer.rememberedValue();
                    if (platinumAction == empty) {
                        platinumAction = new HandlerLambda(9, this.selectedTier);
                        composer.updateRememberedValue(platinumAction);
                    }
                    composer.end(false);
                    Toggles.tierOption(tier3, platinumMonthly, platinumSelected, (Action0) platinumAction, composer, 3078);
                    String subscribeLabel = Flows.string(R.string.subscription_subscribe, composer);
                    // The subscribe callback is rebuilt when the scope, the builder or the context
                    // is a different instance. Using | rather than || makes every changedInstance
                    // check run on every pass.
                    composer.startReplaceGroup(-219662949);
                    CoroutineScope coroutineScope = this.viewModel;
                    boolean scopeChanged = composer.changedInstance(coroutineScope);
                    CheckoutUrlBuilder checkoutUrlBuilder = (CheckoutUrlBuilder) actions;
                    boolean builderChanged = scopeChanged | composer.changedInstance(checkoutUrlBuilder);
                    Context context = (Context) handler;
                    boolean subscribeChanged = builderChanged | composer.changedInstance(context);
                    Object subscribeAction = composer.rememberedValue();
                    if (subscribeChanged || subscribeAction == empty) {
                        subscribeAction = new ConnectLambda(coroutineScope, this.selectedTier, this.monthlyEnabled, checkoutUrlBuilder, context, 3);
                        composer.updateRememberedValue(subscribeAction);
                    }
                    composer.end(false);
                    EncoderImpl.primaryButton(subscribeLabel, (Action0) subscribeAction, androidx.compose.foundation.layout.b.j(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13), false, false, 0L, 0L, composer, 384, 120);
                    String restoreLabel = Flows.string(R.string.account_restore_purchases, composer);
                    // The restore callback is keyed on the scope, the builder, the four strings
                    // (compared with changed) and the context, so a change to any of them replaces
                    // the callback.
                    composer.startReplaceGroup(-219635407);
                    String dataText = (String) data;
                    String labelText = (String) label;
                    String flagText = (String) showFlag;
                    String extraText = (String) extra;
                    boolean restoreChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(checkoutUrlBuilder) | composer.changed(dataText) | composer.changed(labelText) | composer.changed(flagText) | composer.changed(extraText) | composer.changedInstance(context);
                    Object restoreAction = composer.rememberedValue();
                    if (restoreChanged || restoreAction == empty) {
                        restoreAction = new RestoreLambda(coroutineScope, checkoutUrlBuilder, dataText, labelText, flagText, extraText, context, 1);
                        composer.updateRememberedValue(restoreAction);
                    }
                    composer.end(false);
                    EncoderImpl.textButton(restoreLabel, (Action0) restoreAction, androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifier, 1.0F), 48), false, 0L, composer, 384, 24);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 8));
                    // A second node, a row with 16 dp spacing and vertical centring, is nested
                    // inside the column and reuses the node setters captured for it.
                    RowMeasurePolicy rowPolicy = ColumnLayouts.measurePolicy(new DpValue(16.0f), CompilerOps.centerVertically, composer, 6);
                    int rowKeyHash = composer.compoundKeyHash;
                    RecomposeScope rowLocals = composer.currentLocals();
                    ContextChain materializedModifier2 = Builders.materializeModifier(composer, androidx.compose.foundation.layout.c.b(modifier, 1.0F));
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Setters.set(composer, setMeasurePolicy, rowPolicy);
                    Setters.set(composer, setSaveableStateRegistry, rowLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                        MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash);
                    }
                    Setters.set(composer, setModifier, materializedModifier2);
                    String termsLabel = Flows.string(R.string.settings_terms, composer);
                    // The terms and privacy callbacks depend only on the context, so they are
                    // rebuilt only when that instance changes.
                    composer.startReplaceGroup(-974227083);
                    boolean termsChanged = composer.changedInstance(context);
                    Object termsAction = composer.rememberedValue();
                    if (termsChanged || termsAction == empty) {
                        termsAction = new OpenUrlLambda(context, 7);
                        composer.updateRememberedValue(termsAction);
                    }
                    composer.end(false);
                    EncoderImpl.textButton(termsLabel, (Action0) termsAction, null, false, 0L, composer, 0, 28);
                    String privacyLabel = Flows.string(R.string.settings_privacy_policy, composer);
                    composer.startReplaceGroup(-974219945);
                    boolean privacyChanged = composer.changedInstance(context);
                    Object privacyAction = composer.rememberedValue();
                    if (privacyChanged || privacyAction == empty) {
                        privacyAction = new OpenUrlLambda(context, 8);
                        composer.updateRememberedValue(privacyAction);
                    }
                    composer.end(false);
                    EncoderImpl.textButton(privacyLabel, (Action0) privacyAction, null, false, 0L, composer, 0, 28);
                    // Closes the row node. The end(true) after the bottom spacer closes the column
                    // node.
                    composer.end(true);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 24));
                    composer.end(true);
                } else {
                    // When skipping, the output of the previous pass stays as it was.
                    composer.skipToGroupEnd();
                }
                return unitMarker;
            }
            default: {
                ContentPaddingValues innerPadding = (ContentPaddingValues) paddingArg;
                UiComposer composer = (UiComposer) composerArg;
                int changedFlags = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
                // Recompose unless the padding is unchanged and skipping is allowed
                if (!((((changedFlags & 6) == 0 ? changedFlags | (composer.changed(innerPadding) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.isSkipping())) {
                    ModifierFactory modifier2 = ModifierFactory.INSTANCE;
                    // The same FillElement starts the column's modifier chain and is also passed
                    // to the list below.
                    FillElement fillMaxWidth = androidx.compose.foundation.layout.c.c;
                    ContextChain backgroundAndPadding = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.b.f(fillMaxWidth, innerPadding),
                            16, 0.0F, 2);
                    MeasurePolicy measurePolicy2 = Layouts.measurePolicy(Alignments.top, CompilerOps.start, composer, 0);
                    int keyHash = composer.compoundKeyHash;
                    RecomposeScope locals = composer.currentLocals();
                    ContextChain appliedModifierForCaller = Builders.materializeModifier(composer, backgroundAndPadding);
                    NodeCompanion.INSTANCE.getClass();
                    NodeFactory constructor2 = Nodes.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor2);
                    } else {
                        composer.useNode();
                    }
                    Setters.set(composer, Nodes.setMeasurePolicy, measurePolicy2);
                    Setters.set(composer, Nodes.setLocals, locals);
                    Updater setCompositeKeyHash2 = Nodes.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setCompositeKeyHash2);
                    }
                    Setters.set(composer, Nodes.setModifier, appliedModifierForCaller);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier2, 8));
                    // The outer replace group is always emitted whether or not the dialog shows,
                    // so the groups that follow keep their positions.
                    composer.startReplaceGroup(-1005635684);
                    ValueSetter firstDialogShown = this.selectedTier;
                    // In this mode the selectedTier field holds the Boolean flag for the first
                    // dialog; its dismiss callback is built once and then remembered.
                    if ((Boolean) firstDialogShown.getValue()) {
                        composer.startReplaceGroup(-1005633529);
                        Object dismissFirst = composer.rememberedValue();
                        if (dismissFirst == empty) {
                            dismissFirst = new HandlerLambda(13, firstDialogShown);
                            composer.updateRememberedValue(dismissFirst);
                        }
                        composer.end(false);
                        CompileKt.dialog((Action0) dismissFirst, null, composer, 6);
                    }
                    composer.end(false);
                    composer.startReplaceGroup(-1005631680);
                    // showFlag holds the second dialog's flag and is cast back to the ValueSetter
                    // the mode 1 constructor stored.
                    ValueSetter secondDialogShown = (ValueSetter) showFlag;
                    if ((Boolean) secondDialogShown.getValue()) {
                        composer.startReplaceGroup(-1005629370);
                        Object dismissSecond = composer.rememberedValue();
                        if (dismissSecond == empty) {
                            dismissSecond = new HandlerLambda(14, secondDialogShown);
                            composer.updateRememberedValue(dismissSecond);
                        }
                        composer.end(false);
                        DelayUtils.dialog((Action0) dismissSecond, composer, 6);
                    }
                    composer.end(false);
                    DpValue spacing = new DpValue(12);
                    // The list content is rebuilt when any of its six keyed inputs changes. The
                    // two ValueSetter and Action0 values are compared with changed, while the view
                    // models and the scope are compared with changedInstance.
                    composer.startReplaceGroup(-1005619924);
                    ValueSetter monthlyState = this.monthlyEnabled;
                    boolean monthlyChanged = composer.changed(monthlyState);
                    ServerListViewModel listModel = (ServerListViewModel) actions;
                    boolean modelChanged = monthlyChanged | composer.changedInstance(listModel);
                    Action0 firstAction = (Action0) handler;
                    boolean firstChanged = modelChanged | composer.changed(firstAction);
                    ResidentialPickerViewModel listState = (ResidentialPickerViewModel) data;
                    boolean stateChanged = firstChanged | composer.changedInstance(listState);
                    Action0 secondAction = (Action0) label;
                    boolean secondChanged = stateChanged | composer.changed(secondAction);
                    CoroutineScope coroutineScope2 = this.viewModel;
                    boolean listChanged = secondChanged | composer.changedInstance(coroutineScope2);
                    Object listContent = composer.rememberedValue();
                    if (listChanged || listContent == empty) {
                        // The list content also receives both dialog flags and the extra content.
                        listContent = new ServerListContent(coroutineScope2, firstAction, secondAction, monthlyState, firstDialogShown, secondDialogShown, listState, listModel, (ComposeContent) extra);
                        composer.updateRememberedValue(listContent);
                    }
                    Action1 unlock = (Action1) listContent;
                    composer.end(false);
                    CompileKt.list(24582, 494, null, spacing, null, composer, null, unlock, null, fillMaxWidth, null, false);
                    // Closes the column node started above.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitMarker;
            }
        }
    }
}
