package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composable body of the settings screen, laid out top to bottom inside a scrolling box with 16 dp
 * horizontal padding.
 */
public final class UpdateBannerContent implements Function3 {
    public final DpValue headerInset;
    public final String title;
    public final Clock3 onTitleClick;
    public final Clock3 onPointsClick;
    public final MainViewModel viewModel;
    public final Clock3 onSectionClick;
    public final MutableState dialogState;
    public final String versionLabel;
    public final MutableState languageState;
    public final MutableState tunnelState;
    public final MutableState pointsState;
    public final String bannerText;
    public final MutableState bannerState;
    public final BannerStyle bannerStyle;
    public final Clock3 onBannerClick;
    public final Clock3 onBannerDismiss;

    public UpdateBannerContent(DpValue dpValue, String str, Clock3 clock3, Clock3 clock32, MainViewModel mainViewModel, Clock3 clock33, MutableState mutableState, String str2, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, String str3, MutableState mutableState5, BannerStyle bannerStyle, Clock3 clock34, Clock3 clock35) {
        this.headerInset = dpValue;
        this.title = str;
        this.onTitleClick = clock3;
        this.onPointsClick = clock32;
        this.viewModel = mainViewModel;
        this.onSectionClick = clock33;
        this.dialogState = mutableState;
        this.versionLabel = str2;
        this.languageState = mutableState2;
        this.tunnelState = mutableState3;
        this.pointsState = mutableState4;
        this.bannerText = str3;
        this.bannerState = mutableState5;
        this.bannerStyle = bannerStyle;
        this.onBannerClick = clock34;
        this.onBannerDismiss = clock35;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextChain contextChain = (ContextChain) obj;
        CoroutineScope3 coroutineScope3 = (CoroutineScope3) obj2;
        int iIntValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(contextChain, "bodyModifier");
        // Record whether the modifier argument changed before deciding to skip.
        if ((iIntValue & 6) == 0) {
            iIntValue |= coroutineScope3.changed(contextChain) ? 4 : 2;
        }
        // Masking with 19 and comparing with 18 means the modifier is unchanged and the caller
        // allows skipping, so the whole body can be skipped.
        if ((iIntValue & 19) == 18 && coroutineScope3.skipping()) {
            coroutineScope3.skipToGroupEnd();
        } else {
            ContextChain contextChainScrollState = androidx.compose.foundation.layout.b.i(ListMerger.merge(contextChain, ListMerger.scrollState(coroutineScope3)), 16.0f, 0.0f, 2);
            Alignment alignment = Alignment.topStart;
            MeasurePolicy measurePolicyS = BoxLayouts.box(alignment, CompilerOps.start, coroutineScope3, 0);
            int iCompositionId = coroutineScope3.compositionId;
            CompositionLocalMap compositionLocalMapCurrentLocalMap = coroutineScope3.currentLocalMap();
            ContextChain contextChainMaterialize = Modifiers.materialize(coroutineScope3, contextChainScrollState);
            ComposeUiNode.Companion.getClass();
            NodeFactory nodeFactory = UiNodeOps.constructor;
            coroutineScope3.startReusableNode();
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused.
            if (coroutineScope3.inserting) {
                coroutineScope3.createNode(nodeFactory);
            } else {
                coroutineScope3.useNode();
            }
            NodeUpdater.set(coroutineScope3, UiNodeOps.setMeasurePolicy, measurePolicyS);
            NodeUpdater.set(coroutineScope3, UiNodeOps.setLocalMap, compositionLocalMapCurrentLocalMap);
            KeyHashSetter keyHashSetter = UiNodeOps.setCompositeKeyHash;
            // The key hash is written again only when inserting or when the remembered id differs,
            // which avoids redundant node updates.
            if (coroutineScope3.inserting || !Intrinsics.areEqual(coroutineScope3.rememberedValue(), Integer.valueOf(iCompositionId))) {
                CompositionHelpers.applyKeyHash(iCompositionId, coroutineScope3, iCompositionId, keyHashSetter);
            }
            NodeUpdater.set(coroutineScope3, UiNodeOps.setModifier, contextChainMaterialize);
            // Each optional part sits in its own replaceable group so that adding or removing it
            // keeps the slots of the later content aligned.
            coroutineScope3.startReplaceableGroup(199670651);
            DpValue dpValue = this.headerInset;
            if (dpValue != null) {
                SettingsScreenKt.headerSpacer(0, coroutineScope3);
            }
            coroutineScope3.endReplaceableGroup(false);
            MutableState mutableState = this.languageState;
            LanguageOption languageOption = (LanguageOption) mutableState.getValue();
            TextResource textResource = null;
            if (languageOption != null) {
                TunnelState3 tunnelState3 = (TunnelState3) this.tunnelState.getValue();
                // A language label is shown only when the option matches the tunnel's current
                // selection; otherwise the subtitle is null.
                if (!Intrinsics.areEqual(languageOption.key, tunnelState3.selected)) {
                    languageOption = null;
                }
                if (languageOption != null) {
                    textResource = (TextResource) languageOption.label;
                }
            }
            coroutineScope3.startReplaceableGroup(199676621);
            String strB0 = textResource != null ? TextResources.resolve(null, textResource, coroutineScope3) : null;
            coroutineScope3.endReplaceableGroup(false);
            ParcelUtils.headerRow(this.title, strB0, this.onTitleClick, coroutineScope3, 0);
            coroutineScope3.startReplaceableGroup(199680200);
            String str = this.title;
            MutableState mutableState2 = this.pointsState;
            // The points action needs both a title and points that are Available.
            if (str != null && ((PointsState) mutableState2.getValue()).status == PointsStatus.Available) {
                ParcelUtils.pointsAction(this.onPointsClick, coroutineScope3, 0);
            }
            coroutineScope3.endReplaceableGroup(false);
            SettingsScreenKt.bannerContainer(AppHelpers.composableLambda(793913493, new BannerRow(this.bannerText, this.bannerState, this.bannerStyle, this.onBannerClick, this.onBannerDismiss), coroutineScope3), coroutineScope3, 6);
            MainViewModel mainViewModel = this.viewModel;
            SettingsUi.statusSection(mainViewModel, coroutineScope3, 0);
            coroutineScope3.startReplaceableGroup(199721094);
            MutableState mutableState3 = this.dialogState;
            // The dialog action is remembered and rebuilt only when the state object changes, so
            // the options section gets a stable callback.
            boolean zChanged = coroutineScope3.changed(mutableState3);
            Object objRememberedValue = coroutineScope3.rememberedValue();
            if (zChanged || objRememberedValue == ComposerConstants.empty) {
                objRememberedValue = new StateAction(19, mutableState3);
                coroutineScope3.updateRememberedValue(objRememberedValue);
            }
            Clock3 clock3 = (Clock3) objRememberedValue;
            coroutineScope3.endReplaceableGroup(false);
            SettingsUi.optionsSection(mainViewModel, this.onSectionClick, clock3, coroutineScope3, 0);
            SettingsUi.advancedSection(mainViewModel, coroutineScope3, 0);
            coroutineScope3.startReplaceableGroup(199725192);
            // The bound method reference is recreated only when the view model instance changes.
            boolean zChangedInstance2 = coroutineScope3.changedInstance(mainViewModel);
            Object objRememberedValue2 = coroutineScope3.rememberedValue();
            if (zChangedInstance2 || objRememberedValue2 == ComposerConstants.empty) {
                BoundMethodRef boundMethodRef = new BoundMethodRef(0, mainViewModel, MainViewModel.class, "onCheckForUpdates", "onCheckForUpdates()V", 0, 1);
                coroutineScope3.updateRememberedValue(boundMethodRef);
                objRememberedValue2 = boundMethodRef;
            }
            coroutineScope3.endReplaceableGroup(false);
            SettingsUi.aboutSection(this.versionLabel, (Clock3) (ReflectedFunction) objRememberedValue2, coroutineScope3, 0);
            FooterUi.footer(0, coroutineScope3);
            // A 32 dp spacer at the end leaves room below the footer.
            SpacerUi.spacer(coroutineScope3, androidx.compose.foundation.layout.c.c(ModifierRoot.empty, 32));
            coroutineScope3.endReplaceableGroup(true);
        }
        return Unit.INSTANCE;
    }
}
