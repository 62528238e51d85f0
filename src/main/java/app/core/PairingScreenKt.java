/*
 * Draws the stages of a device-pairing bottom sheet with Compose and connects them to a view
 * model. PairingDialog gets or receives a PairingViewModel and collects its uiState. It keeps
 * camera permission flags in remembered state, asks for the camera once, and hosts a modal bottom
 * sheet whose content is a remembered PairingSheetContent fed with the launcher, the view model
 * and the state holders. The other composables render one stage each: scanning, a camera prompt, a
 * lookup spinner, a confirm form with approve and deny buttons, and an approved result. Every
 * composable here except statusMessage checks change bits, skips when nothing changed, emits nodes
 * in matched start and end calls, and registers a restart updater.
 */
package app.core;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.PairingConsumer;

import java.text.DateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public abstract class PairingScreenKt {
    /**
     * Shared size that pairingContent passes, as boxHeight, to both the camera scanner and its
     * waiting placeholder, so both branches are sized from the same number.
     */
    public static final float cardWidth = 280;

    /**
     * Shows the approved result: a tinted check icon, a title and a subtitle in a centered column,
     * then a spacer and a Done button that calls onDone. Only onDone is tracked, so a
     * recomposition with the same onDone may skip everything.
     */
    public static final void approvedContent(final Action onDone, Composer composer, final int changed) {
        composer.startRestartGroup(-1139870623);
        // changedInstance adds 4 for a new onDone and 2 for the same one, OR-ed onto the caller's
        // bits. Example: changed 0 and the same onDone give dirty 2, so (2 & 3) == 2 and the call
        // may skip.
        final int dirty = changed | (composer.changedInstance(onDone) ? 4 : 2);
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final ModifierFactory modifier = ModifierFactory.INSTANCE;
            final Modifier columnModifier = androidx.compose.foundation.layout.c.e(androidx.compose.foundation.layout.c.b(modifier, 1.0f), 240, 0.0f, 2);
            final HorizontalAlignment horizontal = Alignments.centerHorizontally;
            // Center arrangement with center horizontal alignment places the icon and both texts
            // in the middle of the column.
            final ColumnMeasurePolicy columnPolicy = LayoutKt.columnPolicy(Arrangements.center, horizontal, composer, 54);
            // The key hash, the current local map and the materialized modifier are read before
            // the node is opened, because the setters below write them into that node.
            final int keyHash = composer.compoundKeyHash;
            final Owners3 localMap = composer.currentLocalMap();
            final Modifier materialized = ComposableUtils.materializeModifier(composer, columnModifier);
            final NodeFactory factory = NodeOps.create;
            composer.startReusableNode();
            // On first composition a new layout node is made with the factory; on later ones the
            // node at this position is reused, so the setters below update it in place.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, NodeOps.setMeasurePolicy, columnPolicy);
            Updater.set(composer, NodeOps.setLocalMap, localMap);
            final Box5 setKeyHash = NodeOps.setKeyHash;
            // The key hash is written only on insert or when it differs from the remembered value,
            // which saves a write on every unchanged recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, NodeOps.setModifier, materialized);
            final ImageVector icon = FlowCollectKt.checkIcon();
            final CompositionScope colorsLocal = LocalColors.local;
            // Colors and typography come from composition locals, so a theme value provided higher
            // in the tree is read here at composition time.
            final long iconTint = ((AppColors) composer.consume(colorsLocal)).primary;
            IconKt.icon(icon, null, androidx.compose.foundation.layout.c.i(modifier, 44), iconTint, composer, 432, 0);
            // Titles in this file use the title text style; subtitles use the body style in
            // onSurfaceVariant.
            final String s = SpacedStrings.spacedString(modifier, 16, composer, R.string.account_pair_approved_title, composer);
            final CompositionScope typographyLocal = LocalTypography.local;
            final Medias titleStyle = ((TextStyles) composer.consume(typographyLocal)).title;
            TextKt.text(s, null, 0L, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65022);
            final String s1 = SpacedStrings.spacedString(modifier, 6, composer, R.string.account_pair_approved_subtitle, composer);
            final Medias bodyStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            TextKt.text(s1, null, ((AppColors) composer.consume(colorsLocal)).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018);
            // end(true) pairs with the startReusableNode above, so the spacer and the button that
            // follow are emitted after the column, not inside it.
            composer.end(true);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 20));
            // dirty & 0xe hands onDone's 4/2 change bits to the button's first argument slot, so
            // the button can skip when onDone is the same.
            AppButtons.filledButton(onDone, androidx.compose.foundation.layout.c.b(modifier, 1.0f), false, null, null, null, null, null, ButtonContents.doneLabel, composer, dirty & 0xe | 0x30000030, 508);
        }
        // When a restart scope comes back, the updater is stored so this function can run again
        // with the caller's original changed value and onDone; null leaves nothing to register.
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ApprovedContentUpdater(changed, 3, onDone);
        }
    }

    /**
     * Prompts for camera access. It shows a camera icon, a title, the caller's htmlText as body
     * text, an allow button that calls onScanned and a skip button that calls onDone. Each
     * argument has a change slot: htmlText at 4/2, onScanned at 32/16, onDone at 256/128.
     */
    public static final void scanContent(final String htmlText, final Action onScanned, final Action onDone, Composer composer, final int changed) {
        composer.startRestartGroup(813541889);
        final int dirty = changed | (composer.changed(htmlText) ? 4 : 2) | (composer.changedInstance(onScanned) ? 32 : 16) | (composer.changedInstance(onDone) ? 256 : 128);
        // Mask 0x93 keeps htmlText's low two bits and the unchanged bit of each callback slot.
        // With all three the same, the value is 2 + 16 + 128 = 146 and the call may skip. A
        // changed onScanned gives 32 in place of 16, so the result is 130 and there is no skip.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Builds the camera icon once and caches it.
            ImageVector icon = IconCache.photoCamera;
            // IconCache.photoCamera is a static field, so later calls find it set and skip the
            // whole builder block; every reader of that field shares the one vector.
            if (icon == null) {
                ImageVectorBuilder vectorBuilder = new ImageVectorBuilder("Filled.PhotoCamera", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                long black;
                SolidColor fill = new SolidColor(black = ColorValues.black);
                ArrayList list = new ArrayList<>(32);
                // The first path is a full circle of radius 3.2 around (12, 12). It moves to (8.8,
                // 12), arcs 6.4 across to (15.2, 12), then arcs back by -6.4 to the start.
                list.add(new MoveNode(12.0f, 12.0f));
                list.add(new RelativeMoveToNode(-3.2f, 0.0f));
                list.add(new RelativeArcToNode(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f));
                list.add(new RelativeArcToNode(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f));
                ImageVectorBuilder.addPath(vectorBuilder, list, fill);
                SolidColor fill2 = new SolidColor(black);
                // The second path is an outer closed outline followed by a closed circle of radius
                // 5 around (12, 12). That circle starts at (12, 17), curves to (7, 12), and three
                // reflective curves pass through (12, 7) and (17, 12). The path gets its own
                // SolidColor with the same black value.
                PathBuilder builder = new PathBuilder();
                builder.moveTo(9.0f, 2.0f);
                builder.lineTo(7.17f, 4.0f);
                builder.lineTo(4.0f, 4.0f);
                builder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                builder.verticalLineToRelative(12.0f);
                builder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                builder.horizontalLineToRelative(16.0f);
                builder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                builder.lineTo(22.0f, 6.0f);
                builder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                builder.horizontalLineToRelative(-3.17f);
                builder.lineTo(15.0f, 2.0f);
                builder.lineTo(9.0f, 2.0f);
                builder.close();
                builder.moveTo(12.0f, 17.0f);
                builder.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f);
                builder.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f);
                builder.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f);
                builder.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f);
                builder.close();
                ImageVectorBuilder.addPath(vectorBuilder, builder.nodes, fill2);
                // The built vector is stored before it is drawn, so the null check above is false
                // on every later call in the process.
                icon = vectorBuilder.build();
                IconCache.photoCamera = icon;
            }
            final CompositionScope colorsLocal = LocalColors.local;
            final long iconTint = ((AppColors) composer.consume(colorsLocal)).primary;
            final ModifierFactory modifier = ModifierFactory.INSTANCE;
            IconKt.icon(icon, null, androidx.compose.foundation.layout.c.i(modifier, 44), iconTint, composer, 432, 0);
            final String title = SpacedStrings.spacedString(modifier, 16, composer, R.string.account_pair_camera_title, composer);
            final CompositionScope typographyLocal = LocalTypography.local;
            TextKt.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyLocal)).title, composer, 0, 0, 65534);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 6));
            final Medias bodyStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            // dirty & 0xe forwards htmlText's change bits so the text call can skip when the
            // string is the same as last time.
            TextKt.text(htmlText, null, ((AppColors) composer.consume(colorsLocal)).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, bodyStyle, composer, dirty & 0xe, 0, 65018);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 20));
            // dirty >> 3 & 0xe shifts onScanned's 32/16 bits down to 4/2, the slot the button
            // reads for its first argument; the outlined button below does the same with >> 6 for
            // onDone's 256/128.
            AppButtons.filledButton(onScanned, androidx.compose.foundation.layout.c.b(modifier, 1.0f), false, null, null, null, null, null, ButtonContents.allowCameraLabel, composer, dirty >> 3 & 0xe | 0x30000030, 508);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 4));
            AppButtons.outlinedButton(onDone, androidx.compose.foundation.layout.c.b(modifier, 1.0f), false, null, null, null, ButtonContents.skipCameraLabel, composer, dirty >> 6 & 0xe | 0x30000030, 508);
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The updater keeps the three arguments and the caller's original changed bits, not
            // dirty, so a rerun repeats the change checks itself.
            restartScope.updateBlock = new ScanContentUpdater((Object) htmlText, (Object) onScanned, (Object) onDone, changed, 6);
        }
    }

    /**
     * Asks the user to approve or deny a pairing request. Platform, label, app version, request
     * time and IP from details appear as label/value rows, followed by a note. A status box shows
     * statusToShow's message with an error icon when it is set. Deny and Approve buttons come
     * last; both get enabled = !busy.
     */
    public static final void confirmContent(final PairingConsumer details, final PairingStatus statusToShow, final boolean busy, final Action onApprove, final Action onDeny, Composer composer, final int changed) {
        composer.startRestartGroup(2075960085);
        // For statusToShow, onApprove and onDeny, a nonzero caller slot (48, 3072, 24576) means
        // the caller has already said whether the argument changed, so 0 is added and no check is
        // made. Otherwise changed or changedInstance adds the upper or lower bit. details is
        // always checked.
        int dirty = changed | (composer.changed(details) ? 4 : 2) | (((changed & 48) != 0) ? 0 : (composer.changed(statusToShow) ? 32 : 16)) | (((changed & 3072) != 0) ? 0 : (composer.changedInstance(onApprove) ? 2048 : 1024)) | (((changed & 24576) != 0) ? 0 : (composer.changedInstance(onDeny) ? 16384 : 8192));
        // The call is skipped only when the masked bits match the all-unchanged pattern and the
        // composer allows skipping.
        if ((dirty & 9363) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon = PairingIcons.pairingIcon();
            final CompositionScope colorsLocal = LocalColors.local;
            final long iconTint = ((AppColors) composer.consume(colorsLocal)).primary;
            final ModifierFactory modifier = ModifierFactory.INSTANCE;
            IconKt.icon(icon, null, androidx.compose.foundation.layout.c.i(modifier, 44), iconTint, composer, 432, 0);
            // These spacing values are reused further down: 16 before the buttons, 6 between the
            // error icon and its message, 20 for the status box, and 12 above the status box and
            // between the two buttons.
            final float titleSpacing = 16;
            final String title = SpacedStrings.spacedString(modifier, titleSpacing, composer, R.string.account_pair_confirm_title, composer);
            final CompositionScope typographyLocal = LocalTypography.local;
            TextKt.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyLocal)).title, composer, 0, 0, 65534);
            final float subtitleSpacing = 6;
            final String subtitle = SpacedStrings.spacedString(modifier, subtitleSpacing, composer, R.string.account_pair_confirm_subtitle, composer);
            final Medias bodyStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            TextKt.text(subtitle, null, ((AppColors) composer.consume(colorsLocal)).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018);
            final float sectionSpacing = 20;
            // The first row's label comes from spacedString with 20; the later rows take their
            // labels from plain stringResource calls.
            fieldRow(SpacedStrings.spacedString(modifier, sectionSpacing, composer, R.string.account_pair_field_platform, composer), details.platform, composer, 0);
            fieldRow(Flows.stringResource(R.string.account_pair_field_label, composer), details.label, composer, 0);
            fieldRow(Flows.stringResource(R.string.account_pair_field_app_version, composer), details.appVersion, composer, 0);
            final String requestedAtLabel = Flows.stringResource(R.string.account_pair_field_requested_at, composer);
            // Shows the request time in the local format, or the raw value when it cannot be parsed.
            final String requestedAt = details.requestedAt;
            // fallback keeps the raw text. result holds either a value or a Result.Failure, and
            // each later step runs only while no failure has been recorded.
            Object fallback = requestedAt;
            Object result;
            try {
                // Instant.parse accepts only ISO-8601 instant text and throws on anything else,
                // including null. The catch turns that into a failure rather than crashing the
                // composition.
                result = Instant.parse(requestedAt);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                // The Instant becomes a java.util.Date because DateFormat formats Date values, not
                // java.time types.
                result = Date.from((Instant) result);
            }
            if (!(result instanceof Result.Failure)) {
                Date date = (Date) result;
                // Styles 2 and 3 are DateFormat.MEDIUM for the date and DateFormat.SHORT for the
                // time, in the default locale.
                result = DateFormat.getDateTimeInstance(2, 3).format(date);
            }
            // Example: a requestedAt of "yesterday" fails to parse, result is a Failure, and the
            // row shows "yesterday" unchanged; a valid instant shows as local date and time text.
            fieldRow(requestedAtLabel, (String) (!(result instanceof Result.Failure) ? result : fallback), composer, 0);
            fieldRow(Flows.stringResource(R.string.account_pair_field_ip, composer), details.ip, composer, 0);
            final String note = SpacedStrings.spacedString(modifier, 8, composer, R.string.account_pair_reported_note, composer);
            final CompositionScope typographyLocal2 = LocalTypography.local;
            final Medias smallStyle = ((TextStyles) composer.consume(typographyLocal2)).bodySmall;
            final CompositionScope colorsLocal2 = LocalColors.local;
            TextKt.text(note, null, ((AppColors) composer.consume(colorsLocal2)).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 65018);
            final float buttonSpacing = 12;
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, buttonSpacing));
            final Modifier statusModifier = androidx.compose.foundation.layout.c.c(modifier, sectionSpacing);
            // The status box is emitted whether or not statusToShow is set, so the buttons below
            // keep the same place in the node tree; only the row inside it is conditional.
            final BoxPolicy boxPolicy = BoxKt.boxPolicy(Alignments.topCenter, false);
            final int keyHash = composer.compoundKeyHash;
            final Owners3 localMap = composer.currentLocalMap();
            final Modifier materialized = ComposableUtils.materializeModifier(composer, statusModifier);
            final NodeFactory factory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            final NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            Updater.set(composer, setMeasurePolicy, boxPolicy);
            final NodeSetter setLocalMap = NodeOps.setLocalMap;
            Updater.set(composer, setLocalMap, localMap);
            final Box5 setKeyHash = NodeOps.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            final NodeSetter setModifier = NodeOps.setModifier;
            Updater.set(composer, setModifier, materialized);
            // The replace group around the condition keeps the slot table aligned when
            // statusToShow switches between null and a value.
            composer.startReplaceGroup(-2011369001);
            // statusMessage calls ordinal() on its argument, so this null check is what keeps it
            // from being called with null.
            if (statusToShow != null) {
                final VerticalAlignment vertical = Alignments.centerVertically;
                final RowMeasurePolicy rowPolicy = RowLayoutKt.rowPolicy(Arrangements.start, vertical, composer, 48);
                final int rowKeyHash = composer.compoundKeyHash;
                final Owners3 rowLocalMap = composer.currentLocalMap();
                final Modifier rowMaterialized = ComposableUtils.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, setMeasurePolicy, rowPolicy);
                Updater.set(composer, setLocalMap, rowLocalMap);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                Updater.set(composer, setModifier, rowMaterialized);
                final ImageVector errorIcon = UiElements.errorIcon();
                final long errorColor = ((AppColors) composer.consume(colorsLocal2)).error;
                IconKt.icon(errorIcon, null, androidx.compose.foundation.layout.c.i(modifier, 14), errorColor, composer, 432, 0);
                CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(modifier, subtitleSpacing));
                TextKt.text(statusMessage(statusToShow, composer), null, ((AppColors) composer.consume(colorsLocal2)).error, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyLocal2)).bodySmall, composer, 0, 0, 65530);
                composer.end(true);
            }
            // end(false) closes the replace group, then end(true) closes the status box node
            // opened above.
            composer.end(false);
            composer.end(true);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, titleSpacing));
            // SpacedBy gets buttonSpacing, 12, so the gap between Deny and Approve matches the
            // spacer above the status box.
            final SpacedBy spacing = new SpacedBy(buttonSpacing);
            final Modifier buttonsModifier = androidx.compose.foundation.layout.c.b(modifier, 1.0f);
            final RowMeasurePolicy buttonsPolicy = RowLayoutKt.rowPolicy(spacing, Alignments.top, composer, 6);
            final int buttonsKeyHash = composer.compoundKeyHash;
            final Owners3 buttonsLocalMap = composer.currentLocalMap();
            final Modifier buttonsMaterialized = ComposableUtils.materializeModifier(composer, buttonsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, buttonsPolicy);
            Updater.set(composer, setLocalMap, buttonsLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
                MiscUtils.writeIntPair(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, buttonsMaterialized);
            final boolean enabled = !busy;
            // dirty >> 12 & 0xe moves onDeny's 16384/8192 bits down to 4/2 for the button's first
            // slot.
            AppButtons.outlinedButton(onDeny, RowScopeHelpers.weightOne(), enabled, null, null, null, ButtonContents.denyLabel, composer, dirty >> 12 & 0xe | 0x30000000, 504);
            // The approve button's content is a ConfirmButtonsContent built from busy and passed
            // through rememberCachedState. dirty >> 9 & 0xe moves onApprove's 2048/1024 bits down
            // to 4/2.
            AppButtons.filledButton(onApprove, RowScopeHelpers.weightOne(), enabled, null, null, null, null, null, AppHelpers.rememberCachedState(-954350015, new ConfirmButtonsContent(busy), composer), composer, dirty >> 9 & 0xe | 0x30000000, 504);
            composer.end(true);
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The updater carries every argument, busy included, so a rerun draws the same screen
            // from the same inputs.
            restartScope.updateBlock = new ConfirmContentUpdater(details, statusToShow, busy, onApprove, onDeny, changed);
        }
    }

    /**
     * One label/value row: the label at the start in onSurfaceVariant and the value at the end in
     * onSurface, with spaceBetween arrangement and a 12 spacer between them. label is tracked at
     * 4/2 and value at 32/16. Mask 19 = 16 + 3 gives 18 only when both are the same.
     */
    public static final void fieldRow(final String label, final String value, Composer composer, final int changed) {
        composer.startRestartGroup(-1917040602);
        final int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(value) ? 32 : 16);
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final ModifierFactory modifier = ModifierFactory.INSTANCE;
            final Modifier rowModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.b(modifier, 1.0f), 0.0f, 4, 1);
            final RowMeasurePolicy rowPolicy = RowLayoutKt.rowPolicy(Arrangements.spaceBetween, Alignments.centerVertically, composer, 54);
            final int keyHash = composer.compoundKeyHash;
            final Owners3 localMap = composer.currentLocalMap();
            final Modifier materialized = ComposableUtils.materializeModifier(composer, rowModifier);
            final NodeFactory factory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, NodeOps.setMeasurePolicy, rowPolicy);
            Updater.set(composer, NodeOps.setLocalMap, localMap);
            final Box5 setKeyHash = NodeOps.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, NodeOps.setModifier, materialized);
            final CompositionScope typographyLocal = LocalTypography.local;
            final Medias labelStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            final CompositionScope colorsLocal = LocalColors.local;
            TextKt.text(label, null, ((AppColors) composer.consume(colorsLocal)).onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, dirty & 14, 0, 65530);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(modifier, 12));
            // A blank value such as "" or "   " shows as an em dash, so the end of the row is
            // never empty; any other text shows as given.
            final String s = StringsKt.isBlank(value) ? "\u2014" : value;
            final Medias valueStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            TextKt.text(s, null, ((AppColors) composer.consume(colorsLocal)).onSurface, 0L, null, null, 0L, null, new TextConfig(6), 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65018);
            composer.end(true);
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // FieldRowUpdater gets the caller's changed bits and both strings, so a rerun checks
            // them again.
            restartScope.updateBlock = new FieldRowUpdater(changed, 1, label, value);
        }
    }

    /**
     * Shows the lookup stage. A centered column holds the pairing icon and title, then a row with
     * a small circular progress indicator and the looking-up text. There are no arguments to
     * compare, so the call skips only when changed is 0 and the composer allows skipping. Unlike
     * the other composables here, changed comes before composer.
     */
    public static final void lookingUpContent(int changed, Composer composer) {
        composer.startRestartGroup(1341834694);
        if (changed != 0 || !composer.getSkipping()) {
            final ModifierFactory modifier = ModifierFactory.INSTANCE;
            final Modifier columnModifier = androidx.compose.foundation.layout.c.e(androidx.compose.foundation.layout.c.b(modifier, 1.0f), 260, 0.0f, 2);
            final HorizontalAlignment horizontal = Alignments.centerHorizontally;
            final ColumnMeasurePolicy columnPolicy = LayoutKt.columnPolicy(Arrangements.center, horizontal, composer, 54);
            final int keyHash = composer.compoundKeyHash;
            final Owners3 localMap = composer.currentLocalMap();
            final Modifier materialized = ComposableUtils.materializeModifier(composer, columnModifier);
            final NodeFactory factory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            final NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            Updater.set(composer, setMeasurePolicy, columnPolicy);
            final NodeSetter setLocalMap = NodeOps.setLocalMap;
            Updater.set(composer, setLocalMap, localMap);
            final Box5 setKeyHash = NodeOps.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            final NodeSetter setModifier = NodeOps.setModifier;
            Updater.set(composer, setModifier, materialized);
            final ImageVector icon = PairingIcons.pairingIcon();
            final CompositionScope colorsLocal = LocalColors.local;
            final long iconTint = ((AppColors) composer.consume(colorsLocal)).primary;
            IconKt.icon(icon, null, androidx.compose.foundation.layout.c.i(modifier, 44), iconTint, composer, 432, 0);
            final float iconSpacing = 16;
            final String title = SpacedStrings.spacedString(modifier, iconSpacing, composer, R.string.account_pair_title, composer);
            final CompositionScope typographyLocal = LocalTypography.local;
            TextKt.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyLocal)).title, composer, 0, 0, 65534);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 20));
            final VerticalAlignment vertical = Alignments.centerVertically;
            final RowMeasurePolicy rowPolicy = RowLayoutKt.rowPolicy(Arrangements.start, vertical, composer, 48);
            final int rowKeyHash = composer.compoundKeyHash;
            final Owners3 rowLocalMap = composer.currentLocalMap();
            final Modifier rowMaterialized = ComposableUtils.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Updater.set(composer, setLocalMap, rowLocalMap);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, rowMaterialized);
            // The progress indicator's modifier gets iconSpacing, 16, the same number used for the
            // gap under the icon.
            ProgressIndicators.circular(androidx.compose.foundation.layout.c.i(modifier, iconSpacing), 0L, 2, 0L, 0, composer, 390, 26);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(modifier, 8));
            final String lookingUp = Flows.stringResource(R.string.account_pair_cta_looking_up, composer);
            final Medias bodyStyle = ((TextStyles) composer.consume(typographyLocal)).body;
            TextKt.text(lookingUp, null, ((AppColors) composer.consume(colorsLocal)).onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
            // The first end(true) closes the row and the second closes the column; both must run
            // before endRestartGroup so the groups stay balanced.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // LookingUpUpdater holds only changed, since the function has no other input.
            restartScope.updateBlock = new LookingUpUpdater(changed, 10);
        }
    }

    /**
     * Entry point for the pairing sheet; onDismiss must be non-null. Unless bit 1 of changed is
     * set and the stored defaults are still valid, the view model is obtained from the current
     * ViewModelStoreOwner and modelArg is not used.
     */
    public static final void PairingDialog(final Action onDismiss, PairingViewModel modelArg, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(-739558606);
        PairingViewModel viewModel;
        // OR-ing 0x10 makes modelArg's slot read as unchanged, so skipping depends only on the
        // caller's bits for onDismiss. Example: changed 2 gives 18 and may skip; changed 0 gives
        // 16 and always composes.
        if (((changed | 0x10) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            viewModel = modelArg;
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                viewModel = modelArg;
            } else {
                composer.startReplaceableGroup(1890788296);
                // Without a ViewModelStoreOwner in the composition there is nowhere to keep the
                // view model, so the dialog throws IllegalStateException.
                final ViewModelStoreOwner owner = OwnerLookup.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory factory = OwnerKt.r(owner, composer);
                composer.startReplaceableGroup(1729797275);
                // Owners that supply default creation extras pass them to the factory; other
                // owners get CreationExtras.Empty.
                final CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                final ViewModel created = ComposeUtils.t(PairingViewModel.class, owner, null, factory, extras, composer);
                // The two end(false) calls close the inner and then the outer replaceable group
                // opened above, in reverse order.
                composer.end(false);
                composer.end(false);
                viewModel = (PairingViewModel) created;
            }
            composer.endDefaults();
            final ModalSheetState sheet = ModalSheetKt.rememberSheetState(6, 2, composer);
            // collectAsState turns viewModel.uiState into a State, so a new ui state recomposes
            // this function and the sheet content that reads pairingUi$delegate.
            final MutableState pairingUi$delegate = FlowCollectKt.collectAsState(viewModel.uiState, composer);
            final Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            // EMPTY means nothing is stored at this slot yet: the first composition creates the
            // coroutine scope and later ones reuse the stored one.
            Object obj = composer.rememberedValue();
            final EmptyMarker empty = ComposeInternals.EMPTY;
            if (obj == empty) {
                obj = ContextFactory.coroutineScope(composer);
                composer.updateRememberedValue(obj);
            }
            final CoroutineScope coroutineScope = (CoroutineScope) obj;
            composer.startReplaceGroup(13013947);
            Object obj_5 = composer.rememberedValue();
            if (obj_5 == empty) {
                // permissionRequested and autoShowScannerConsumed start false. They change only
                // through the objects that receive them, such as CameraPermissionAction, the
                // permission callback and PairingSheetContent.
                obj_5 = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(obj_5);
            }
            final MutableState permissionRequested$delegate = (MutableState) obj_5;
            Object obj_2 = InlineHelpers.j(13015995, composer, false);
            if (obj_2 == empty) {
                obj_2 = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(obj_2);
            }
            final MutableState autoShowScannerConsumed$delegate = (MutableState) obj_2;
            Object obj_3 = InlineHelpers.j(13018291, composer, false);
            if (obj_3 == empty) {
                // The initial permission value is read once. checkSelfPermission returns 0,
                // PackageManager.PERMISSION_GRANTED, when CAMERA is granted; later updates reach
                // the flag only through its holders.
                obj_3 = Flows.mutableStateOf(AppHelpers.checkSelfPermission(context, "android.permission.CAMERA") == 0);
                composer.updateRememberedValue(obj_3);
            }
            final MutableState hasCameraPermission$delegate = (MutableState) obj_3;
            composer.end(false);
            final LifecycleOwner lifecycleSource = (LifecycleOwner) composer.consume(LifecycleLocals.owner);
            composer.startReplaceGroup(13035602);
            // CameraPermissionAction is rebuilt when the context or the lifecycle owner instance
            // changes. disposableEffect then receives it with lifecycleSource as its key.
            final boolean lifecycleChanged = composer.changedInstance(context) | composer.changedInstance(lifecycleSource);
            Object obj_4 = composer.rememberedValue();
            if (lifecycleChanged || obj_4 == empty) {
                obj_4 = new CameraPermissionAction(lifecycleSource, context, hasCameraPermission$delegate, permissionRequested$delegate);
                composer.updateRememberedValue(obj_4);
            }
            final Function1 lifecycleEffect = (Function1) obj_4;
            composer.end(false);
            ContextFactory.disposableEffect(lifecycleSource, lifecycleEffect, composer);
            final ResultContract options = new ResultContract(2);
            composer.startReplaceGroup(13057333);
            Object obj_7 = composer.rememberedValue();
            if (obj_7 == empty) {
                // The permission result callback is remembered with no key, so the one instance
                // built on first composition keeps receiving the two flags it was given.
                obj_7 = new LambdaAdapter(16, hasCameraPermission$delegate, permissionRequested$delegate);
                composer.updateRememberedValue(obj_7);
            }
            final ValueCallback onPermissionResult = (ValueCallback) obj_7;
            composer.end(false);
            // pairingState is the launcher for the camera permission request, and
            // onPermissionResult receives each result it delivers.
            final ResultLauncher pairingState = Conversions.rememberLauncher(options, onPermissionResult, composer, 48);
            // The effect is given Unit as its key, a value that never changes between
            // compositions, and its lambda is rebuilt only when the launcher instance changes.
            final Unit effectKey = Unit.INSTANCE;
            composer.startReplaceGroup(13071238);
            final boolean launcherChanged = composer.changedInstance(pairingState);
            Object obj_6 = composer.rememberedValue();
            if (launcherChanged || obj_6 == empty) {
                // Asks for the camera once the dialog shows, unless it is held already.
                obj_6 = (Function2) (scope, continuation) -> {
                    // hasCameraPermission is read inside the lambda when it runs, so the value at
                    // that moment decides whether the request is launched.
                    if (!((Boolean) hasCameraPermission$delegate.getValue())) {
                        pairingState.launch("android.permission.CAMERA");
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(obj_6);
            }
            final Function2 effect = (Function2) obj_6;
            composer.end(false);
            ContextFactory.launchedEffect(composer, effect, effectKey);
            boolean inProgress;
            // Dismissal is treated as in progress while a lookup or an approval runs;
            // every other state counts as idle.
            if (!((PairingUiState) pairingUi$delegate.getValue() instanceof SuccessState) && !((PairingUiState) pairingUi$delegate.getValue() instanceof Connecting)) {
                // Example: a Connecting state gives inProgress true; a state that is neither
                // SuccessState nor Connecting gives false.
                inProgress = false;
            } else {
                inProgress = true;
            }
            composer.startReplaceGroup(13085294);
            // The dismiss lambda captures inProgress by value, so it must be rebuilt whenever
            // inProgress, the coroutine scope or the sheet state changes; without the inProgress
            // key it would keep the first value.
            final boolean dismissChanged = composer.changedBoolean(inProgress) | composer.changedInstance(coroutineScope) | composer.changed(sheet);
            Object obj_8 = composer.rememberedValue();
            if (dismissChanged || obj_8 == empty) {
                final boolean busy = inProgress;
                // A running lookup or approval keeps the sheet; otherwise it closes.
                obj_8 = (Action & Function0) () -> {
                    // When busy, the request is dropped, not queued; a later dismiss request after
                    // the state changes goes through the rebuilt lambda.
                    if (!busy) {
                        ((Function0) onDismiss).invoke();
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(obj_8);
            }
            final Action onDismissRequest = (Action) obj_8;
            composer.end(false);
            // The sheet gets the guarded onDismissRequest, while PairingSheetContent receives the
            // unguarded onDismiss together with the launcher, the view model and all four state
            // holders.
            ModalSheetKt.modalBottomSheet(onDismissRequest, null, sheet, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    AppHelpers.rememberCachedState(-1691044811, new PairingSheetContent(pairingState, onDismiss, viewModel, (ValueSetter) pairingUi$delegate, (ValueSetter) permissionRequested$delegate, (ValueSetter) hasCameraPermission$delegate, (ValueSetter) autoShowScannerConsumed$delegate), composer), composer, 0, 4090);
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The updater stores viewModel as resolved in this pass, not modelArg.
            restartScope.updateBlock = new PairingDialogUpdater(changed, 8, onDismiss, viewModel);
        }
    }

    /**
     * Scanning stage. It shows the icon, title and subtitle, then either the camera scanner
     * (renderCamera true) or a rounded surfaceVariant placeholder with a spinner and waiting text.
     * A status box and a cancel button follow. The status box shows, in priority order,
     * scanErrorMessage's message, a scan-invalid message when scannerConsumed is set, or the scan
     * hint when the camera is shown.
     */
    public static final void pairingContent(final int cameraContent, final boolean renderCamera, final PairingStatus scanErrorMessage, final boolean scannerConsumed, final Function1 onScanResult, final Action onScannerAction, final Action onCancel, Composer composer, final int changed) {
        composer.startRestartGroup(-221468260);
        // Change slots: cameraContent 4/2, renderCamera 32/16, scanErrorMessage 256/128,
        // scannerConsumed 2048/1024, onScanResult 16384/8192, onCancel 1048576/524288.
        final int dirty = changed | (composer.changedInt(cameraContent) ? 4 : 2) | (composer.changedBoolean(renderCamera) ? 32 : 16) | (composer.changed(scanErrorMessage) ? 256 : 128) | (composer.changedBoolean(scannerConsumed) ? 2048 : 1024) | (composer.changedInstance(onScanResult) ? 16384 : 8192) | (composer.changedInstance(onCancel) ? 1048576 : 524288);
        if ((0x92493 & dirty) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon = PairingIcons.pairingIcon();
            long iconTint = Conversions.colors(composer).primary;
            ModifierFactory modifier = ModifierFactory.INSTANCE;
            IconKt.icon(icon, null, androidx.compose.foundation.layout.c.i(modifier, 44), iconTint, composer, 432, 0);
            float titleSpacing = 16;
            TextKt.text(SpacedStrings.spacedString(modifier, titleSpacing, composer, R.string.account_pair_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, Conversions.typography(composer).title, composer, 0, 0, 65534);
            float subtitleSpacing = 6;
            String subtitle = SpacedStrings.spacedString(modifier, subtitleSpacing, composer, R.string.account_pair_subtitle, composer);
            Medias bodyStyle = Conversions.typography(composer).body;
            TextKt.text(subtitle, null, Conversions.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, titleSpacing));
            // boxHeight is cardWidth, 280, and is passed to both branches below.
            float boxHeight = cardWidth;
            if (renderCamera) {
                // Each branch has its own replace group with a distinct key, so switching
                // renderCamera replaces the subtree instead of reusing nodes from the other
                // branch.
                composer.startReplaceGroup(1679779693);
                // dirty & 0xe gives the scanner cameraContent's change bits, and dirty >> 9 & 0x70
                // moves onScanResult's 16384/8192 down to 32/16, its second slot. The constant
                // bits 0xc00 and 0x180 are OR-ed in as well.
                ScanContentLayout.scanner(cameraContent, onScanResult, onScannerAction,
                        androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifier, 1.0f), boxHeight),
                        composer, dirty & 0xe | 0xc00 | dirty >> 9 & 0x70 | 0x180);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1680070101);
                // The placeholder is clipped to a rounded shape of 18 and filled with the theme's
                // surfaceVariant color.
                Modifier placeholderModifier = androidx.compose.foundation.a_2.b(UiElements.clip(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifier,
                        1.0f), boxHeight), Shapes.rounded(18)), Conversions.colors(composer).surfaceVariant, RectShape.INSTANCE);
                BoxPolicy boxPolicy = BoxKt.boxPolicy(Alignments.center, false);
                int keyHash = composer.compoundKeyHash;
                Owners3 localMap = composer.currentLocalMap();
                Modifier materialized = ComposableUtils.materializeModifier(composer, placeholderModifier);
                NodeFactory factory = NodeOps.create;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
                Updater.set(composer, setMeasurePolicy, boxPolicy);
                NodeSetter setLocalMap = NodeOps.setLocalMap;
                Updater.set(composer, setLocalMap, localMap);
                Box5 setKeyHash = NodeOps.setKeyHash;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                    MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                }
                NodeSetter setModifier = NodeOps.setModifier;
                Updater.set(composer, setModifier, materialized);
                HorizontalAlignment horizontal = Alignments.centerHorizontally;
                ColumnMeasurePolicy columnPolicy = LayoutKt.columnPolicy(Arrangements.top, horizontal, composer, 48);
                int columnKeyHash = composer.compoundKeyHash;
                Owners3 columnLocalMap = composer.currentLocalMap();
                Modifier columnMaterialized = ComposableUtils.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, setMeasurePolicy, columnPolicy);
                Updater.set(composer, setLocalMap, columnLocalMap);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                    MiscUtils.writeIntPair(columnKeyHash, composer, columnKeyHash, setKeyHash);
                }
                Updater.set(composer, setModifier, columnMaterialized);
                ProgressIndicators.circular(androidx.compose.foundation.layout.c.i(modifier, 20), 0L, 2, 0L, 0, composer, 390, 26);
                String waiting = SpacedStrings.spacedString(modifier, 12, composer, R.string.account_pair_camera_waiting, composer);
                Medias smallStyle = Conversions.typography(composer).bodySmall;
                TextKt.text(waiting, null, Conversions.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, smallStyle, composer, 0, 0,
                        65018);
                // end(true) twice closes the column and then the box node; end(false) closes this
                // branch's replace group.
                composer.end(true);
                composer.end(true);
                composer.end(false);
            }
            float messageSpacing = 12;
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, messageSpacing));
            // The status area is always a topCenter box, whichever message case applies, so the
            // cancel button below keeps its place in the tree.
            Modifier statusModifier = androidx.compose.foundation.layout.c.c(modifier, 20);
            BoxPolicy statusPolicy = BoxKt.boxPolicy(Alignments.topCenter, false);
            int keyHash = composer.compoundKeyHash;
            Owners3 localMap = composer.currentLocalMap();
            Modifier materialized = ComposableUtils.materializeModifier(composer, statusModifier);
            NodeFactory factory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            Updater.set(composer, setMeasurePolicy, statusPolicy);
            NodeSetter setLocalMap = NodeOps.setLocalMap;
            Updater.set(composer, setLocalMap, localMap);
            Box5 setKeyHash = NodeOps.setKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.setModifier;
            Updater.set(composer, setModifier, materialized);
            String message;
            // Example: scanErrorMessage set and scannerConsumed true shows the status message,
            // since the error check comes first; scannerConsumed alone shows the scan-invalid
            // string.
            if (scanErrorMessage != null) {
                composer.startReplaceGroup(244185214);
                message = statusMessage(scanErrorMessage, composer);
                composer.end(false);
            } else if (scannerConsumed) {
                message = ComposeShortcuts.groupedString(composer, 244186656, R.string.account_pair_scan_invalid, composer, false);
            } else {
                // The empty replace group keeps a group at this position even when no message is
                // chosen, so the slot table lines up across all three cases.
                composer.startReplaceGroup(-1020079249);
                composer.end(false);
                message = null;
            }
            // With a message, an error icon and the message appear in error color. Without one,
            // the hint shows when renderCamera is true; with both false the box stays empty behind
            // an empty replace group.
            if (message != null) {
                composer.startReplaceGroup(-1020017186);
                VerticalAlignment vertical = Alignments.centerVertically;
                RowMeasurePolicy rowPolicy = RowLayoutKt.rowPolicy(Arrangements.start, vertical, composer, 48);
                int rowKeyHash = composer.compoundKeyHash;
                Owners3 rowLocalMap = composer.currentLocalMap();
                Modifier rowMaterialized = ComposableUtils.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, setMeasurePolicy, rowPolicy);
                Updater.set(composer, setLocalMap, rowLocalMap);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                Updater.set(composer, setModifier, rowMaterialized);
                ImageVector errorIcon = UiElements.errorIcon();
                long errorColor = Conversions.colors(composer).error;
                IconKt.icon(errorIcon, null, androidx.compose.foundation.layout.c.i(modifier, 14), errorColor, composer, 432, 0);
                CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(modifier, subtitleSpacing));
                TextKt.text(message, null, Conversions.colors(composer).error, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Conversions.typography(composer).bodySmall, composer, 0,
                        0, 65530);
                composer.end(true);
                composer.end(false);
            } else if (renderCamera) {
                composer.startReplaceGroup(-1019408439);
                String hint = Flows.stringResource(R.string.account_pair_scan_hint, composer);
                Medias smallStyle = Conversions.typography(composer).bodySmall;
                TextKt.text(hint, null, Conversions.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, new TextConfig(3), 0L, 0, false, 0, 0, smallStyle, composer, 0, 0,
                        65018);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1019059596);
                composer.end(false);
            }
            composer.end(true);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, messageSpacing));
            // dirty >> 18 & 0xe moves onCancel's 1048576/524288 bits down to 4/2 for the button's
            // first slot.
            AppButtons.outlinedButton(onCancel, androidx.compose.foundation.layout.c.b(modifier, 1.0f), false, null, null, null, ButtonContents.cancelLabel, composer,
                    dirty >> 18 & 0xe | 0x30000030, 508);
        }
        final ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The updater passes every argument back on rerun, including onScannerAction, which
            // has no change slot in dirty.
            restartScope.updateBlock = new PairingContentUpdater(cameraContent, renderCamera, scanErrorMessage, scannerConsumed, onScanResult, onScannerAction, onCancel, changed);
        }
    }

    // Maps a pairing status to its localized error message.
    public static final String statusMessage(final PairingStatus status, Composer composer) {
        // statusMessage is not restartable: it opens a replace group, looks up a string and
        // returns it within the caller's composition. status must be non-null, because
        // status.ordinal() dereferences it.
        composer.startReplaceGroup(-1369330940);
        int groupKey;
        int messageRes;
        // The six known ordinals map to error strings in declaration order. For example, ordinal 4
        // picks the network message and its own group key, so each status's lookup keeps separate
        // slots.
        switch (status.ordinal()) {
            case 0:
                groupKey = -851273539;
                messageRes = R.string.account_pair_error_not_found;
                break;
            case 1:
                groupKey = -851270656;
                messageRes = R.string.account_pair_error_rate_limited;
                break;
            case 2:
                groupKey = -851267780;
                messageRes = R.string.account_pair_error_disabled;
                break;
            case 3:
                groupKey = -851264797;
                messageRes = R.string.account_pair_error_unauthenticated;
                break;
            case 4:
                groupKey = -851261861;
                messageRes = R.string.account_pair_error_network;
                break;
            case 5:
                groupKey = -851259140;
                messageRes = R.string.account_pair_error_internal;
                break;
            default:
                // An ordinal above 5 opens and closes an empty group, then throws
                // NoWhenBranchMatchedException.
                composer.startReplaceGroup(-851274545);
                composer.end(false);
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // groupedString gets the chosen key and resource id; the outer group closes only after the
        // lookup, so the string is produced inside it.
        final String message = ComposeShortcuts.groupedString(composer, groupKey, messageRes, composer, false);
        composer.end(false);
        return message;
    }
}
