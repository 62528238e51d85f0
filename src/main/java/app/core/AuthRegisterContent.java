/*
 * Renders the email-verification step of registration as a vertically scrolling column: a row with
 * a close button, a circular badge with a mail icon, a title, a body text naming the email, a spam
 * hint, a code field with a numeric keyboard, an optional error or status line, a verify button
 * and three links. Each layout node is emitted with the same sequence: start a reusable node,
 * create it when inserting or reuse it otherwise, set measure policy, composition locals, key hash
 * and modifier, emit its children, then end(true). The constructor's values are only read and
 * handed to child widgets; none of the callbacks is called here.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.HorizontalAlignElement;

import com.jalsavik.aegissole.R;

/**
 * invoke reads only these final fields, so showing a new email, code, error or countdown needs a
 * new instance.
 */
public final class AuthRegisterContent implements ContentRenderer {
    /**
     * Passed to both the close button in the top row and the last link, so both lead to the same
     * action.
     */
    public final Clock3 onBack;
    public final String email;
    /**
     * Read with length() during rendering, so it must not be null; exactly eight characters makes
     * codeComplete true, while seven or nine make it false.
     */
    public final String code;
    public final Function1 onCodeChange;
    /**
     * Passed both to AuthTextField and to the verify ActionButton.
     */
    public final Clock3 onSubmit;
    /**
     * Null hides the error block; any non-null value wins over canResend, and the exact value
     * "local_offline" also adds a settings button.
     */
    public final String errorMessage;
    /**
     * Consulted only when errorMessage is null; true adds the resent line.
     */
    public final boolean canResend;
    /**
     * Passed to ActionButton, and its negation disables the resend, continue and got-it links.
     */
    public final boolean isLoading;
    /**
     * A value above zero shows the countdown text with this number, while zero or a negative value
     * shows the resend link instead.
     */
    public final int resendCountdown;
    public final Clock3 onResend;
    public final Clock3 onContinue;

    public AuthRegisterContent(Clock3 onBack, String email, String code, Function1 onCodeChange, Clock3 onSubmit, String errorMessage,
            boolean canResend, boolean isLoading, int resendCountdown, Clock3 onResend, Clock3 onContinue) {
        this.onBack = onBack;
        this.email = email;
        this.code = code;
        this.onCodeChange = onCodeChange;
        this.onSubmit = onSubmit;
        this.errorMessage = errorMessage;
        this.canResend = canResend;
        this.isLoading = isLoading;
        this.resendCountdown = resendCountdown;
        this.onResend = onResend;
        this.onContinue = onContinue;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ConstraintsScope scope = (ConstraintsScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the caller left the scope bits (changed & 6) at zero, the composer is asked and 4
        // (changed) or 2 (same) is merged in; the body is skipped only when the flags masked with
        // 0x13 equal 18 and the composer is skipping, otherwise the whole tree is emitted.
        if ((((changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed) & 0x13) == 18
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long constraints = scope.constraints;
            float containerMaxWidth;
            // A bounded width is converted from pixels to dp through the scope's density; an
            // unbounded one becomes positive infinity, and either value is passed on when
            // columnModifier is built.
            if (ConstraintsUtil.hasBoundedWidth(constraints)) {
                int maxWidthPx = ConstraintsUtil.maxWidth(constraints);
                containerMaxWidth = scope.density.toDp(maxWidthPx);
            } else {
                containerMaxWidth = Float.POSITIVE_INFINITY;
            }
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier columnModifier = androidx.compose.foundation.layout.SizeKt.e(
                    ScrollSupport.verticalScroll(androidx.compose.foundation.layout.SizeKt.c,
                            ScrollSupport.rememberScrollState(composer)),
                    containerMaxWidth, 0.0F, 2);
            VerticalArrangement top = Arrangements.top;
            // The outer column stacks from the top and centers children horizontally, while the
            // inner content column built later aligns them to the start.
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(top, Alignments.centerHorizontally, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            LocalMap columnLocals = composer.currentCompositionLocalMap();
            UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
            NodeFactory constructor = UiNodes.constructor;
            // Between startReusableNode and the matching end(true), every emitted widget becomes a
            // child of this node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodes.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = UiNodes.setLocalMap;
            NodeUpdater.set(composer, setLocalMap, columnLocals);
            KeyHashSetter setKeyHash = UiNodes.setCompositeKeyHash;
            // The key hash is written on insertion, or when it differs from the remembered value,
            // so an unchanged node skips the write.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                CompositeKeys.apply(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodes.setModifier;
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            UiModifier rowBase = androidx.compose.foundation.layout.SizeKt.b(modifier, 1.0F);
            float spacing = ThemeColors.spacing;
            // smallGap is reused further down for the gap below the verify button.
            float smallGap = 6;
            UiModifier rowModifier = androidx.compose.foundation.layout.PaddingKt.h(rowBase, spacing, smallGap);
            RowPolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 0);
            int rowKeyHash = composer.compoundKeyHash;
            LocalMap rowLocals = composer.currentCompositionLocalMap();
            UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composer, setLocalMap, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                CompositeKeys.apply(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, rowMaterialized);
            Clock3 onBack = this.onBack;
            // The row holds only the close button; end(true) right after closes the row, so the
            // following gap is emitted in the outer column.
            AuthScreens.CloseButton(onBack, null, composer, 0);
            composer.end(true);
            // headerGap (18) is also passed when the spam hint is created.
            float headerGap = 18;
            DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, headerGap));
            HorizontalAlign start = Alignments.start;
            UiModifier contentModifier = androidx.compose.foundation.layout.PaddingKt.i(
                    androidx.compose.foundation.layout.SizeKt.b(modifier, 1.0F), spacing, 0.0F, 2);
            // Content column: top arrangement with start alignment; this column stays open until
            // the second-to-last end(true) call.
            ColumnPolicy contentPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 48);
            int contentKeyHash = composer.compoundKeyHash;
            LocalMap contentLocals = composer.currentCompositionLocalMap();
            UiModifier contentMaterialized = ModifierMaterializer.materialize(composer, contentModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, contentPolicy);
            NodeUpdater.set(composer, setLocalMap, contentLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), contentKeyHash)) {
                CompositeKeys.apply(contentKeyHash, composer, contentKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, contentMaterialized);
            BoxAlign center = Alignments.center;
            UiModifier badgeSize = androidx.compose.foundation.layout.SizeKt.i(modifier, 78);
            // iconBackground is read from LocalColors.current inside its own replace group, closed
            // with end(false) before the badge modifier is built.
            composer.startReplaceGroup(1643443127);
            long badgeColor = ((AppColors) composer.consume(LocalColors.current)).iconBackground;
            composer.end(false);
            // The badge is the 78-size modifier combined with the iconBackground color and a
            // circle shape.
            UiModifier badgeModifier = androidx.compose.foundation.BackgroundKt.b(badgeSize, badgeColor, Shapes.circle);
            BoxPolicy boxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int boxKeyHash = composer.compoundKeyHash;
            LocalMap boxLocals = composer.currentCompositionLocalMap();
            UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, badgeModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, boxPolicy);
            NodeUpdater.set(composer, setLocalMap, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                CompositeKeys.apply(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, boxMaterialized);
            // The icon is built once and cached.
            VectorIcon markEmailUnread = AuthScreens.markEmailUnread;
            // Only the first render takes this branch; it stores the result in
            // AuthScreens.markEmailUnread, and later renders reuse that instance without
            // rebuilding the path.
            if (markEmailUnread == null) {
                // Declares a 24 by 24 icon with a 24 by 24 viewport; the path below is filled with
                // solid black.
                VectorIconBuilder builder = new VectorIconBuilder("Filled.MarkEmailUnread", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                        0, false, 96);
                int defaultFillType = VectorDefaults.fillType;
                SolidFill fill = new SolidFill(ColorUtil.black);
                PathBuilder path = new PathBuilder();
                path.moveTo(22.0F, 8.98F);
                path.verticalLineTo(18.0F);
                path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                path.horizontalLineTo(4.0F);
                path.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                path.verticalLineTo(6.0F);
                path.curveToRelative(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                path.horizontalLineToRelative(10.1F);
                path.curveTo(14.04F, 4.32F, 14.0F, 4.66F, 14.0F, 5.0F);
                path.curveToRelative(0.0F, 1.48F, 0.65F, 2.79F, 1.67F, 3.71F);
                path.lineTo(12.0F, 11.0F);
                path.lineTo(4.0F, 6.0F);
                path.verticalLineToRelative(2.0F);
                path.lineToRelative(8.0F, 5.0F);
                path.lineToRelative(5.3F, -3.32F);
                path.curveTo(17.84F, 9.88F, 18.4F, 10.0F, 19.0F, 10.0F);
                path.curveTo(20.13F, 10.0F, 21.16F, 9.61F, 22.0F, 8.98F);
                path.close();
                path.moveTo(16.0F, 5.0F);
                path.curveToRelative(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
                path.reflectiveCurveToRelative(3.0F, -1.34F, 3.0F, -3.0F);
                path.reflectiveCurveToRelative(-1.34F, -3.0F, -3.0F, -3.0F);
                path.reflectiveCurveTo(16.0F, 3.34F, 16.0F, 5.0F);
                path.close();
                VectorIconBuilder.addPath(builder, path.nodes, fill);
                markEmailUnread = builder.build();
                AuthScreens.markEmailUnread = markEmailUnread;
            }
            // The tint comes from the theme at draw time, so the black fill of the cached icon is
            // not what appears.
            long iconTint = ThemeColors.iconTint(composer);
            // The icon is sized 31 inside the 78 badge and gets no content description.
            IconView.icon(markEmailUnread, null, androidx.compose.foundation.layout.SizeKt.i(modifier, 31), iconTint, composer,
                    432, 0);
            // Closes the badge box, so the title and later texts go back into the content column.
            composer.end(true);
            float sectionGap = 24;
            // sectionGap (24) is passed together with the title resource; the same value is used
            // again after the last link.
            String title = LayoutHelpers.spaceThenString(modifier, sectionGap, composer, R.string.auth_register_check_email,
                    composer);
            long titleColor = ThemeColors.titleColor(composer);
            long titleSize = TextUnits.sp(36);
            long titleLineHeight = TextUnits.sp(41);
            // Title: theme title color, 36 sp size with a 41 sp line height, bold weight.
            TextLabels.text(title, null, titleColor, titleSize, FontWeights.bold, null,
                    TextUnits.pack((float) -0.034, 8589934592L), null, new TextAlignment(3), titleLineHeight, 0, false, 0, 0,
                    null, composer, 199680, 6, 129362);
            float itemGap = 12;
            DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, itemGap));
            // The email is substituted as the single format argument of the verification message.
            String sentText = StringResources.stringResourceFormatted(R.string.auth_register_verification_sent,
                    new Object[]{this.email}, composer);
            long bodyColor = ThemeColors.bodyColor(composer);
            long bodySize = TextUnits.sp(15);
            long bodyLineHeight = TextUnits.sp(21);
            TextLabels.text(sentText, null, bodyColor, bodySize, null, null, 0L, null, new TextAlignment(3), bodyLineHeight, 0,
                    false, 0, 0, null, composer, 3072, 6, 129522);
            String spamHint = LayoutHelpers.spaceThenString(modifier, headerGap, composer, R.string.auth_register_spam_hint,
                    composer);
            // The hint uses the body color at 75% alpha; the countdown text below uses 65%.
            long hintColor = ColorUtil.withAlpha(0.75F, ThemeColors.bodyColor(composer));
            long hintSize = TextUnits.sp(13);
            long hintLineHeight = TextUnits.sp(18);
            TextLabels.text(spamHint, null, hintColor, hintSize, null, null, 0L, null, new TextAlignment(3), hintLineHeight, 0,
                    false, 0, 0, null, composer, 3072, 6, 129522);
            String codeLabel = LayoutHelpers.spaceThenString(modifier, 22, composer, R.string.auth_register_code_label,
                    composer);
            String codePlaceholder = StringResources.stringResource(R.string.auth_register_code_placeholder, composer);
            KeyboardSettings keyboardOptions = KeyboardPresets.numeric;
            String code = this.code;
            Function1 onCodeChange = this.onCodeChange;
            Clock3 onSubmit = this.onSubmit;
            // The 8 passed here is the same count that codeComplete tests further down.
            AuthScreens.AuthTextField(codeLabel, code, onCodeChange, null, codePlaceholder, 8, 2, false, false, null,
                    keyboardOptions, onSubmit, composer, 1769472, 0, 904);
            String errorMessage = this.errorMessage;
            // Exactly one of three replace groups with distinct keys is emitted, so switching
            // between error, resent and nothing replaces the previous group's content.
            if (errorMessage != null) {
                composer.startReplaceGroup(1871241178);
                DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, itemGap));
                // The raw error value is mapped through authErrorMessage before display.
                AuthScreens.ErrorText(AuthScreens.authErrorMessage(errorMessage, composer), null, false, 3, composer, 0, 6);
                // Only an exact match adds the gap and the settings button, which is aligned to
                // the start of the column.
                if (errorMessage.equals("local_offline")) {
                    DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, 8));
                    AuthScreens.OpenSettingsButton(new HorizontalAlignElement(start), composer, 0, 0);
                }
                composer.end(false);
            } else if (this.canResend) {
                composer.startReplaceGroup(1871793598);
                DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, itemGap));
                // The resent line uses the same ErrorText widget as errors but is passed true as
                // its third argument.
                AuthScreens.ErrorText(StringResources.stringResource(R.string.auth_register_resent, composer), null, true, 3,
                        composer, 384, 2);
                composer.end(false);
            } else {
                // An empty group keeps the group structure in step when neither branch applies.
                composer.startReplaceGroup(1872090547);
                composer.end(false);
            }
            String verifyText = LayoutHelpers.spaceThenString(modifier, 16, composer, R.string.auth_register_verify_code,
                    composer);
            // For example, "1234567" (7 characters) gives false and "12345678" gives true; this
            // value and isLoading are both passed to ActionButton.
            boolean codeComplete = code.length() == 8;
            boolean isLoading = this.isLoading;
            AuthScreens.ActionButton(verifyText, onSubmit, null, codeComplete, isLoading, composer, 0, 4);
            DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, smallGap));
            int resendCountdown = this.resendCountdown;
            // For example, 30 shows the countdown text with 30, while 0 shows the resend link.
            if (resendCountdown > 0) {
                composer.startReplaceGroup(1872510070);
                String countdownText = StringResources.stringResourceFormatted(R.string.auth_register_resend_countdown,
                        new Object[]{resendCountdown}, composer);
                long countdownColor = ColorUtil.withAlpha(0.65F, ThemeColors.bodyColor(composer));
                long countdownSize = TextUnits.sp(13);
                long countdownLineHeight = TextUnits.sp(18);
                FontWeights medium = FontWeights.medium;
                TextLabels.text(countdownText, androidx.compose.foundation.layout.PaddingKt.i(modifier, 0.0F, 14, 1),
                        countdownColor, countdownSize, medium, null, 0L, null, new TextAlignment(3), countdownLineHeight, 0,
                        false, 0, 0, null, composer, 199728, 6, 129488);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1873104774);
                // The resend link is disabled while isLoading is true.
                AuthScreens.LinkText(StringResources.stringResource(R.string.auth_register_resend, composer), onResend, null,
                        !isLoading, composer, 0, 12);
                composer.end(false);
            }
            String continueText = StringResources.stringResource(R.string.auth_register_verified_continue, composer);
            // One flag drives both remaining links, so loading disables continue and got-it
            // together.
            boolean enabled = !isLoading;
            AuthScreens.LinkText(continueText, this.onContinue, null, enabled, composer, 0, 12);
            // The got-it link reuses onBack, the same callback as the close button.
            AuthScreens.LinkText(StringResources.stringResource(R.string.auth_register_got_it, composer), onBack, null,
                    enabled, composer, 0, 12);
            DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, sectionGap));
            // The first end(true) closes the content column and the second closes the outer
            // scrolling column; they must be called in this order.
            composer.end(true);
            composer.end(true);
        }
        return Unit.INSTANCE;
    }
}
