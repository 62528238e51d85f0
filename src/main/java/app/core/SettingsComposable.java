/*
 * Renders one of several settings-screen composables, chosen by kind each time the composer calls
 * invoke with its composer and flags. The constructors differ only in which argument lands in
 * primary, secondary and text, and the third one fixes kind at 3. Each branch casts those three
 * slots back to the types it needs, so a kind must be paired with arguments of matching types or a
 * ClassCastException follows. Callbacks are stored in the composer's remembered values and rebuilt
 * only when their inputs change. Two vector icons are built once and then kept in static fields.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.Device;

import java.util.ArrayList;

/**
 * Holds a branch selector and three untyped argument slots; the object itself is the composable
 * lambda handed to the composer.
 */
public final class SettingsComposable implements Function2 {
    /**
     * Values 0 to 4 select a dedicated branch; any other value falls through to the default
     * branch, the icon-and-label column.
     */
    public final int kind;
    public final Object primary;
    public final Object text;
    public final Object secondary;

    /**
     * Keeps kind as given; onToggle goes to primary, label to text and onDisabledChange to
     * secondary, which the default branch reads as icon, label and detail text.
     */
    public SettingsComposable(int kind, Object onToggle, Object onDisabledChange, String label) {
        this.kind = kind;
        this.primary = onToggle;
        this.text = label;
        this.secondary = onDisabledChange;
    }

    /**
     * Same three slots in another order: listState goes to primary, onCloseFromMap to secondary
     * and onLongPress to text.
     */
    public SettingsComposable(Object listState, Object onCloseFromMap, Object onLongPress, int kind) {
        this.kind = kind;
        this.primary = listState;
        this.secondary = onCloseFromMap;
        this.text = onLongPress;
    }

    /**
     * Always selects kind 3, the account branch, which reads text as the title and primary as the
     * subtitle; either may be null.
     */
    public SettingsComposable(String currentDns, String onDnsChange, Clock3 dnsDialogue) {
        this.kind = 3;
        this.text = currentDns;
        this.primary = onDnsChange;
        this.secondary = dnsDialogue;
    }

    /**
     * Every branch first checks the flags: when their low two bits equal 2 and the composer is
     * skipping, as with flags 6 (6 & 3 = 2), the whole group is skipped and nothing is emitted.
     * Otherwise the branch emits its content, and every path returns the Unit marker.
     */
    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // This is the value a remembered slot holds before anything is stored there; each remember
        // step compares against it so that its value is built on first composition.
        EmptyMarker empty = ComposeInternals.EMPTY;
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        Object secondaryValue = this.secondary;
        Object textValue = this.text;
        Object primaryValue = this.primary;
        // One composable body per kind; the three fields carry that body's arguments.
        switch (this.kind) {
            // Text is the title string, secondary is a lambda for a second content block, and
            // primary is handed unchanged to renderText.
            case 0:
                Composer composer = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipCurrentGroup();
                    return unitMarker;
                }
                String title = (String) textValue;
                // Each content block goes through rememberCachedState under its own fixed key, so
                // the two call sites never share a key.
                SpringConfig cachedState = AppHelpers.rememberCachedState(-272161519, new TitleContent(title, 0), composer);
                Function2 suspendFunction2 = (Function2) secondaryValue;
                SpringConfig cachedState2 = AppHelpers.rememberCachedState(-2011403642, new ContentBlock(0, suspendFunction2), composer);
                float elevation = ItemTokens.elevation;
                long value = Colors.onSurface;
                LocalKey styleKey = LocalContentStyle.LOCAL_STYLE;
                long styleColor = ((TextStyleHolder) composer.consume(styleKey)).color;
                long variantColor = Colors.surfaceVariant;
                TextStyleHolder textStyleHolder = (TextStyleHolder) composer.consume(styleKey);
                TextStyleParams cachedParams = textStyleHolder.cachedParams;
                // The five default colors are derived once per style holder and stored on it, so
                // later compositions reuse cachedParams instead of recomputing them.
                if (cachedParams == null) {
                    int defaultColorA = TextStyleDefaults.DEFAULT_COLOR_A;
                    long defaultColor0 = LocalContentStyle.colorFor(textStyleHolder, 35);
                    long defaultColor1 = LocalContentStyle.colorFor(textStyleHolder, TextStyleDefaults.DEFAULT_COLOR_C);
                    long defaultColor2 = LocalContentStyle.colorFor(textStyleHolder, TextStyleDefaults.DEFAULT_COLOR_B);
                    long defaultColor3 = LocalContentStyle.colorFor(textStyleHolder, TextStyleDefaults.DEFAULT_COLOR_A);
                    long defaultColor4 = LocalContentStyle.colorFor(textStyleHolder, TextStyleDefaults.DEFAULT_COLOR_D);
                    cachedParams = new TextStyleParams(defaultColor0, defaultColor1, defaultColor2, defaultColor3, defaultColor4);
                    textStyleHolder.cachedParams = cachedParams;
                }
                // A color equal to 16 falls back to the matching cached default; with value 16 and
                // the other colors set, only color0 comes from cachedParams. The last three slots
                // all test variantColor, so a variantColor of 16 takes color2, color3 and color4
                // from the cache together.
                TextComposable.renderText(cachedState, null, (Function2) primaryValue, cachedState2, 0.0f, null, new TextStyleParams(value == 16 ? cachedParams.color0 : value, styleColor == 16 ? cachedParams.color1 : styleColor, variantColor != 16 ? variantColor : cachedParams.color2, variantColor != 16 ? variantColor : cachedParams.color3, variantColor == 16 ? cachedParams.color4 : variantColor), composer, 3078);
                return unitMarker;
            // Icon button for a device: primary is the view model, secondary is the device, and
            // text is the setter given to the click task.
            case 1:
                Composer composer2 = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipCurrentGroup();
                    return unitMarker;
                }
                composer2.startReplaceGroup(-1361466674);
                DeviceViewModel deviceViewModel = (DeviceViewModel) primaryValue;
                boolean changedViewModel = composer2.changedInstance(deviceViewModel);
                Device device = (Device) secondaryValue;
                boolean changed = changedViewModel | composer2.changed(device);
                Object rememberedValue = composer2.rememberedValue();
                // The click task is rebuilt only when the view model instance or the device
                // changes, or on first composition. The setter in text is not compared, so a
                // different setter alone keeps the old task.
                if (changed || rememberedValue == empty) {
                    rememberedValue = new ActionTask(deviceViewModel, device, (ValueSetter) textValue, 1);
                    composer2.updateRememberedValue(rememberedValue);
                }
                Clock3 onClick = (Clock3) rememberedValue;
                // Closes the replace group opened for the remembered click before the button
                // itself is emitted.
                composer2.endGroup(false);
                FocusDirections.IconButton(onClick, null, false, null, null, null, null, null, StyleDefaults.iconStyle, composer2, 805306368, 510);
                return unitMarker;
            // Horizontal row of the servers held by the country group in primary; secondary and
            // text are the two functions that every row's click handler is built from.
            case 2:
                Composer composer3 = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer3.isSkipping()) {
                    composer3.skipCurrentGroup();
                    return unitMarker;
                }
                ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
                Modifier modifier = androidx.compose.foundation.layout.c.b(modifierFactory, 1.0f);
                // Row layout with start arrangement and vertical centering. The steps up to
                // setModifier create or reuse the layout node and push the policy, locals, key
                // hash and modifier into it.
                DirectAssignmentPolicy measurePolicy = RowPolicy.rememberRowPolicy(Arrangement.Start, CompilerOps.CenterVertically, composer3, 0);
                int keyHash = composer3.compoundKeyHash;
                CompositionScope currentCompositionLocalScope = composer3.currentCompositionLocalScope();
                Modifier composedModifier = Builders.composedModifier(composer3, modifier);
                ComposeNodes.constructor.getClass();
                NodeFactory nodeFactory = UiNodeOps.constructor;
                composer3.startNode();
                // A new node is created only while the composer is inserting; on recomposition the
                // existing node is reused and only its properties are updated.
                if (composer3.inserting) {
                    composer3.createNode(nodeFactory);
                } else {
                    composer3.useNode();
                }
                DelayKt.setNodeValue(composer3, UiNodeOps.setMeasurePolicy, measurePolicy);
                DelayKt.setNodeValue(composer3, UiNodeOps.setDensity, currentCompositionLocalScope);
                NodeFactoryMethod nodeFactoryMethod = UiNodeOps.setCompositeKeyHash;
                // The key hash is written when inserting or when it differs from the remembered
                // value, so an unchanged hash costs no write.
                if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), keyHash)) {
                    MiscUtils.writeIntPair(keyHash, composer3, keyHash, nodeFactoryMethod);
                }
                DelayKt.setNodeValue(composer3, UiNodeOps.setModifier, composedModifier);
                composer3.startReplaceGroup(734081419);
                ArrayList servers = ((CountryGroupUi) primaryValue).servers;
                int size = servers.size();
                int index = 0;
                int position = 0;
                // Walks the list by position while index counts the emitted items; index turns
                // negative only after an int overflow, which throwIndexOverflow reports.
                while (position < size) {
                    Object item = servers.get(position);
                    position++;
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ServerWithLatency server = (ServerWithLatency) item;
                    composer3.startReplaceGroup(734082581);
                    // A divider goes before every item except the first, so n servers get n - 1
                    // dividers; three servers give two.
                    if (index > 0) {
                        int spacing = Sizes.spacing;
                        long dividerColor = ((ColorScheme) composer3.consume(LocalColors.LOCAL_COLORS)).dividerColor;
                        DeviceSender.verticalSpacer(androidx.compose.foundation.layout.b.j(modifierFactory, 58, 0.0f, 0.0f, 0.0f, 14), 0.0f, dividerColor, composer3, 6, 2);
                    }
                    composer3.endGroup(false);
                    composer3.startReplaceGroup(1174569446);
                    boolean changedServer = composer3.changedInstance(server);
                    SuspendFunction1 suspendFunction1 = (SuspendFunction1) secondaryValue;
                    boolean changedFirst = changedServer | composer3.changed(suspendFunction1);
                    SuspendFunction1 suspendFunction12 = (SuspendFunction1) textValue;
                    boolean changedAll = changedFirst | composer3.changed(suspendFunction12);
                    Object rememberedValue2 = composer3.rememberedValue();
                    // Each row's click handler is remembered in its own group and rebuilt when the
                    // server instance or either function changes.
                    if (changedAll || rememberedValue2 == empty) {
                        rememberedValue2 = new ServerRowClick(server, suspendFunction1, suspendFunction12, 9);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    SuspendFunction1 onServerClick = (SuspendFunction1) rememberedValue2;
                    composer3.endGroup(false);
                    // The row is emitted after its divider, inside the node opened above.
                    DispatcherProvider2.showServerItem(server, onServerClick, composer3, 0);
                    index = nextIndex;
                }
                // The false end closes the loop's replace group, and the true end that follows
                // pairs with startNode.
                composer3.endGroup(false);
                composer3.endGroup(true);
                return unitMarker;
            // Account section: text is an optional title, primary is an optional subtitle, and
            // secondary is passed through to SettingsSection.
            case 3:
                String subtitle = null;
                Composer composer4 = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer4.isSkipping()) {
                    composer4.skipCurrentGroup();
                    return unitMarker;
                }
                // The account icon is built on first use and stored in a static field, so every
                // later composition, in any instance, reuses the same vector.
                ImageVector imageVector = BuiltinSerializers.cachedIcon;
                if (imageVector == null) {
                    ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.AccountCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int layoutMode = LayoutConstants.DEFAULT_MODE;
                    long fillColor = Colors.primary;
                    SolidColor solidColor = new SolidColor(fillColor);
                    PathBuilder pathBuilder = MiscUtils.startPath(12.0f, 2.0f);
                    pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                    pathBuilder.relativeQuadTo(4.48f, 10.0f, 10.0f, 10.0f);
                    pathBuilder.relativeQuadTo(10.0f, -4.48f, 10.0f, -10.0f);
                    pathBuilder.quadTo(17.52f, 2.0f, 12.0f, 2.0f);
                    pathBuilder.close();
                    pathBuilder.moveTo(12.0f, 6.0f);
                    pathBuilder.relativeCurveTo(1.93f, 0.0f, 3.5f, 1.57f, 3.5f, 3.5f);
                    pathBuilder.quadTo(13.93f, 13.0f, 12.0f, 13.0f);
                    pathBuilder.relativeQuadTo(-3.5f, -1.57f, -3.5f, -3.5f);
                    pathBuilder.quadTo(10.07f, 6.0f, 12.0f, 6.0f);
                    pathBuilder.close();
                    pathBuilder.moveTo(12.0f, 20.0f);
                    pathBuilder.relativeCurveTo(-2.03f, 0.0f, -4.43f, -0.82f, -6.14f, -2.88f);
                    pathBuilder.curveTo(7.55f, 15.8f, 9.68f, 15.0f, 12.0f, 15.0f);
                    pathBuilder.relativeQuadTo(4.45f, 0.8f, 6.14f, 2.12f);
                    pathBuilder.curveTo(16.43f, 19.18f, 14.03f, 20.0f, 12.0f, 20.0f);
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidColor);
                    imageVector = imageVectorBuilder.build();
                    BuiltinSerializers.cachedIcon = imageVector;
                }
                composer4.startReplaceGroup(1821681811);
                String givenTitle = (String) textValue;
                // A null title falls back to the manage-account string resource.
                String stringResource = givenTitle == null ? Flows.stringResource(R.string.settings_manage_account, composer4) : givenTitle;
                composer4.endGroup(false);
                composer4.startReplaceGroup(1821684459);
                String givenSubtitle = (String) primaryValue;
                // The subtitle follows these rules. A given subtitle wins. With no subtitle but a
                // given title, the resource string becomes the subtitle. With neither, the title
                // is the resource string and the subtitle stays null. The resource is looked up
                // whenever primary is null, even when the result is discarded.
                if (givenSubtitle == null) {
                    String defaultSubtitle = Flows.stringResource(R.string.settings_manage_account, composer4);
                    if (givenTitle != null) {
                        subtitle = defaultSubtitle;
                    }
                } else {
                    subtitle = givenSubtitle;
                }
                composer4.endGroup(false);
                // secondary goes through unchanged as the fifth argument, and the boolean argument
                // is fixed at true.
                SettingsScreenKt.SettingsSection(imageVector, stringResource, subtitle, 0L, (zR) secondaryValue, true, null, (uv) composer4, 196608, 72);
                return unitMarker;
            // Diagnostics settings: primary is the view model, secondary is the state saying
            // diagnostics are on, and text is the state saying a report is being sent.
            case 4:
                Composer composer5 = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer5.isSkipping()) {
                    composer5.skipCurrentGroup();
                    return unitMarker;
                }
                // The toggle card reads the diagnostics state on every composition, so the switch
                // follows the state holder.
                ImageVector imageVector2 = SettingsConstants.chartIcon();
                String stringResource2 = Flows.stringResource(R.string.settings_diagnostics_enabled, composer5);
                String stringResource3 = Flows.stringResource(R.string.settings_diagnostics_enabled_subtitle, composer5);
                StateHolder booleanState = (StateHolder) secondaryValue;
                boolean booleanValue = ((Boolean) booleanState.getValue()).booleanValue();
                composer5.startReplaceGroup(-1643671244);
                AegisMainViewModel aegisMainViewModel = (AegisMainViewModel) primaryValue;
                boolean changed3 = composer5.changedInstance(aegisMainViewModel);
                Object rememberedValue3 = composer5.rememberedValue();
                if (changed3 || rememberedValue3 == empty) {
                    // The toggle handler wraps the view model's setDiagnosticsEnabled and is
                    // rebuilt only when the view model instance changes.
                    rememberedValue3 = new ActionHandler2(1, aegisMainViewModel, AegisMainViewModel.class, "setDiagnosticsEnabled", "setDiagnosticsEnabled(Z)V", 0, 19);
                    composer5.updateRememberedValue(rememberedValue3);
                }
                SuspendLambdaBase toggleHandler = (SuspendLambdaBase) rememberedValue3;
                composer5.endGroup(false);
                AnimationAction.SettingsToggleCard(imageVector2, stringResource2, booleanValue, stringResource3, false, (BR) toggleHandler, (uv) composer5, 0, 16);
                // The report icon is built lazily and cached statically in the same way as the
                // account icon.
                ImageVector imageVector3 = DelayKt.reportIcon;
                if (imageVector3 == null) {
                    ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.ReportProblem", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int layoutMode2 = LayoutConstants.DEFAULT_MODE;
                    long fillColor2 = Colors.primary;
                    SolidColor solidColor2 = new SolidColor(fillColor2);
                    PathBuilder pathBuilder2 = new PathBuilder();
                    pathBuilder2.moveTo(1.0f, 21.0f);
                    pathBuilder2.horizontalLineTo(22.0f);
                    pathBuilder2.lineTo(12.0f, 2.0f);
                    pathBuilder2.lineTo(1.0f, 21.0f);
                    pathBuilder2.close();
                    pathBuilder2.moveTo(13.0f, 18.0f);
                    pathBuilder2.horizontalLineTo(-2.0f);
                    pathBuilder2.verticalLineTo(-2.0f);
                    pathBuilder2.horizontalLineTo(2.0f);
                    pathBuilder2.verticalLineTo(2.0f);
                    pathBuilder2.close();
                    pathBuilder2.moveTo(13.0f, 14.0f);
                    pathBuilder2.horizontalLineTo(-2.0f);
                    pathBuilder2.verticalLineTo(-4.0f);
                    pathBuilder2.horizontalLineTo(2.0f);
                    pathBuilder2.verticalLineTo(4.0f);
                    pathBuilder2.close();
                    ImageVectorBuilder.addPath(imageVectorBuilder2, pathBuilder2.nodes, solidColor2);
                    imageVector3 = imageVectorBuilder2.build();
                    DelayKt.reportIcon = imageVector3;
                }
                String stringResource4 = Flows.stringResource(R.string.settings_diagnostics_report, composer5);
                composer5.startReplaceGroup(-1643664505);
                StateHolder booleanState2 = (StateHolder) textValue;
                // The sending string is used as the subtitle only while a report is in progress;
                // otherwise the subtitle is null.
                String stringResource5 = ((Boolean) booleanState2.getValue()).booleanValue() ? Flows.stringResource(R.string.settings_diagnostics_report_sending, composer5) : null;
                composer5.endGroup(false);
                composer5.startReplaceGroup(-1643661101);
                SuspendLambda reportHandler;
                // A report handler exists only when diagnostics are on and no report is being
                // sent; on and sending gives null, and off gives null. Its remember sits in a
                // nested replace group, so the slot layout of the branch without it is not
                // disturbed.
                if (((Boolean) booleanState.getValue()).booleanValue() && !((Boolean) booleanState2.getValue()).booleanValue()) {
                    composer5.startReplaceGroup(-1643660336);
                    boolean changed4 = composer5.changedInstance(aegisMainViewModel);
                    Object rememberedValue4 = composer5.rememberedValue();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new IssueReportAction(0, aegisMainViewModel, AegisMainViewModel.class, "submitIssueReport", "submitIssueReport()V", 0, 0);
                        composer5.updateRememberedValue(rememberedValue4);
                    }
                    reportHandler = (SuspendLambda) rememberedValue4;
                    composer5.endGroup(false);
                } else {
                    reportHandler = null;
                }
                composer5.endGroup(false);
                // The boolean argument repeats the handler condition, so it is true exactly when
                // reportHandler is non-null.
                SettingsScreenKt.SettingsSection(imageVector3, stringResource4, stringResource5, 0L, IssueReportAction.onClick(reportHandler), ((Boolean) booleanState.getValue()).booleanValue() && !((Boolean) booleanState2.getValue()).booleanValue(), null, (uv) composer5, 0, 72);
                return unitMarker;
            // Every other kind is a column with an icon from primary, a label from text, an
            // optional detail from secondary and a trailing icon.
            default:
                Composer composer6 = (Composer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer6.isSkipping()) {
                    composer6.skipCurrentGroup();
                    return unitMarker;
                }
                Modifier fillModifier = androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0f);
                float itemSpacing = 10;
                Modifier paddedModifier = androidx.compose.foundation.layout.b.h(fillModifier, 14, itemSpacing);
                HorizontalAlignment horizontal = CompilerOps.CenterHorizontally;
                VerticalArrangement topArrangement = Arrangement.Top;
                // Items are spaced 10 apart and centered horizontally.
                SpacedMeasurePolicy spacedPolicy = ColumnPolicy.rememberColumnPolicy(new SpacedArrangement(itemSpacing), horizontal, composer6, 54);
                int keyHash2 = composer6.compoundKeyHash;
                CompositionScope currentCompositionLocalScope2 = composer6.currentCompositionLocalScope();
                Modifier composedModifier2 = Builders.composedModifier(composer6, paddedModifier);
                ComposeNodes.constructor.getClass();
                NodeFactory nodeFactory2 = UiNodeOps.constructor;
                composer6.startNode();
                if (composer6.inserting) {
                    composer6.createNode(nodeFactory2);
                } else {
                    composer6.useNode();
                }
                DelayKt.setNodeValue(composer6, UiNodeOps.setMeasurePolicy, spacedPolicy);
                DelayKt.setNodeValue(composer6, UiNodeOps.setDensity, currentCompositionLocalScope2);
                NodeFactoryMethod nodeFactoryMethod2 = UiNodeOps.setCompositeKeyHash;
                if (composer6.inserting || !Intrinsics.areEqual(composer6.rememberedValue(), keyHash2)) {
                    MiscUtils.writeIntPair(keyHash2, composer6, keyHash2, nodeFactoryMethod2);
                }
                DelayKt.setNodeValue(composer6, UiNodeOps.setModifier, composedModifier2);
                Icon.render((ImageVector) primaryValue, null, null, 0L, composer6, 48, 12);
                LocalKey typographyKey = LocalTypography.LOCAL;
                // The label uses bodyMedium at 12 sp in semi-bold.
                TextStyle create = TextStyle.create(((TextStyles) composer6.consume(typographyKey)).bodyMedium, 0L, Units.intToTextUnitSp(12), null, null, 0L, 0L, null, 16777213);
                FontWeight fontWeight = FontWeight.SemiBold;
                TextComposable2.Text((String) textValue, null, 0L, 0L, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, create, composer6, 196608, 0, 65502);
                // The weight is the constant 1, so this check never fails.
                if (!(1.0F > 0.0)) {
                    ArgumentChecks.fail("invalid weight; must be greater than zero");
                }
                // The weight-1 spacer takes the space left over in the column, which places the
                // detail text and the trailing icon after it.
                DispatcherProvider2.spacer(composer6, new LayoutWeightElement(1.0F, true));
                composer6.startReplaceGroup(-684457505);
                String detail = (String) secondaryValue;
                // The detail text appears only when secondary is non-null; its replace group is
                // opened and closed either way, so the slot layout stays the same in both cases.
                if (detail != null) {
                    TextStyle create2 = TextStyle.create(((TextStyles) composer6.consume(typographyKey)).bodySmall, 0L, Units.intToTextUnitSp(11), null, null, 0L, 0L, null, 16777213);
                    TextComposable2.Text(detail, null, ((TextStyleHolder) composer6.consume(LocalContentStyle.LOCAL_STYLE)).textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, create2, composer6, 0, 0, 65530);
                }
                composer6.endGroup(false);
                // The trailing icon comes from getIconOrDefault, and the true end that follows
                // pairs with startNode.
                Icon.render(BuiltinSerializers.getIconOrDefault(), null, null, 0L, composer6, 48, 12);
                composer6.endGroup(true);
                return unitMarker;
        }
    }
}
