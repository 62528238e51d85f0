/*
 * Draws a popup menu with Jetpack Compose. MenuThemed resolves menu colors from the platform popup
 * theme, remembers them per context and configuration, and passes them to MenuContent, which shows
 * a dropdown with the default rounded shape. MenuSection lays out a shadowed, scrollable column in
 * the container color, and MenuItem lays out one clickable text row. Each function computes change
 * flags from its caller's bit mask, skips its body when nothing changed, and on exit registers an
 * object that re-runs it with the same arguments.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class MenuComposables {

    /**
     * Corner shape used for every dropdown that MenuContent shows.
     */
    public static final CornerShape defaultShape = new CornerShape(14);

    /**
     * Fallback palette: container SURFACE, both text colors ON_SURFACE, and both disabled colors
     * ON_SURFACE at 38% alpha. MenuThemed starts from these values and keeps each one the theme
     * does not override.
     */
    public static final MenuColors defaultColors = new MenuColors(
        ColorDefaults.SURFACE, ColorDefaults.ON_SURFACE, ColorDefaults.ON_SURFACE,
        ColorDefaults.withAlpha(0.38f, ColorDefaults.ON_SURFACE), ColorDefaults.withAlpha(0.38f, ColorDefaults.ON_SURFACE));

    public static final void MenuSection(MenuColors colors, SpringConfig content, CoroutineScope3 composer, int i) {
        ModifierFactory modifier = ModifierFactory.EMPTY;
        composer.startRestartGroup(-921259293);
        // Each parameter owns a slot of bits in flags: 0x4 or 0x2 records whether colors changed,
        // and 0x20 or 0x10 does the same for the modifier. Unlike the other functions here, these
        // slots are recomputed whatever bits i already carries.
        int flags = i | (composer.changed(colors) ? 0x4 : 0x2);
        if (composer.changed(modifier)) {
            flags |= 0x20;
        } else {
            flags |= 0x10;
        }
        // The second argument to shouldExecute is false only when the masked flags equal 0x92:
        // colors unchanged (0x2), modifier unchanged (0x10) and bit 0x80 supplied by i. Any
        // changed parameter clears its unchanged bit and forces the body to run.
        if (composer.shouldExecute(flags & 0x1, (flags & 0x93) != 0x92)) {
            Distances weightModifiers = ListMerger.verticalScroll(androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.b.k(
                androidx.compose.foundation.a_2.b(Shadows.shadow(modifier, UiDimens.STROKE_WIDTH, Shapes.rounded(UiDimens.BORDER_WIDTH), 0L, 0L, 28),
                    colors.containerColor, RectShape.INSTANCE)),
                0.0f, UiDimens.ICON_SIZE, 1), ListMerger.rememberScrollState(composer));
            ColumnPolicy p = ColumnLayout.measurePolicy(Arrangements.TOP, CompilerOps.START, composer, 0);
            int composerIndex = composer.compoundKeyHash;
            CompositionLocals density = composer.currentLocals();
            Distances forgeContext = Builders.materialize(composer, weightModifiers);
            NodeDescriptor.INSTANCE.getClass();
            NodeConstructor initBlock = NodeSetters.CONSTRUCTOR;
            // Creates a new layout node only while inserting and otherwise reuses the existing
            // one. It then writes the measure policy, locals, key hash and modifier into that
            // node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(initBlock);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, p);
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, density);
            KeyHashSetter setMacro = NodeSetters.SET_KEY_HASH;
            // The key hash is written only on insert or when the remembered value differs from the
            // current compound key hash, which avoids an update on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), composerIndex)) {
                MiscUtils.writeIntPair(composerIndex, composer, composerIndex, setMacro);
            }
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, forgeContext);
            // Content runs inside the column node with WeightModifiers.INSTANCE as its scope, and
            // end(true) then closes the node opened by startNode.
            content.invoke(WeightModifiers.INSTANCE, composer, 0x36);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate h = composer.endRestartGroup();
        // endRestartGroup yields null when there is nothing to re-run. Otherwise the scope gets a
        // MenuLambda that holds the same colors, content and i.
        if (h != null) {
            h.updateBlock = new MenuLambda(colors, content, i, 10);
        }
    }

    /**
     * One clickable menu row showing the label in the given colors.
     */
    public static final void MenuItem(String label, MenuColors colors, Clock3 onClick, CoroutineScope3 composer, int i) {
        int flags;
        ModifierFactory modifier = ModifierFactory.EMPTY;
        composer.startRestartGroup(791018367);
        // A slot is checked only when i leaves it zero, because bits already present mean the
        // caller has decided that parameter's state. The slots are label 0x6, fixed enabled value
        // 0x30, colors 0x180, modifier 0xc00, null argument 0x6000 and onClick 0x30000.
        if ((i & 0x6) == 0) {
            flags = i | (composer.changed(label) ? 0x4 : 0x2);
        } else {
            flags = i;
        }
        if ((i & 0x30) == 0) {
            flags |= composer.changedFlag(true) ? 0x20 : 0x10;
        }
        if ((i & 0x180) == 0) {
            flags |= composer.changed(colors) ? 0x100 : 0x80;
        }
        if ((i & 0xc00) == 0) {
            if (composer.changed(modifier)) {
                flags |= 0x800;
            } else {
                flags |= 0x400;
            }
        }
        if ((i & 0x6000) == 0) {
            flags |= composer.changedInstance(null) ? 0x4000 : 0x2000;
        }
        if ((i & 0x30000) == 0) {
            flags |= composer.changedInstance(onClick) ? 0x20000 : 0x10000;
        }
        // False only when every slot holds its unchanged bit: 0x12492 is 0x2 + 0x10 + 0x80 + 0x400
        // + 0x2000 + 0x10000.
        if (composer.shouldExecute(flags & 0x1, (flags & 0x12493) != 0x12492)) {
            VerticalAlignment style = UiDimens.DEFAULT_STYLE;
            HorizontalArrangement selector = Arrangements.START;
            float iconSize = UiDimens.TEXT_SIZE;
            SpacedArrangement verticalAlignment = new SpacedArrangement(iconSize);
            boolean enabledChanged = (flags & 0x70) == 0x20;
            boolean onClickChanged = (flags & 0x70000) == 0x20000;
            Object state = composer.rememberedValue();
            // A new ClickAction wrapping onClick is remembered when the enabled slot reads changed
            // (flags & 0x70 == 0x20), when onClick changed (flags & 0x70000 == 0x20000), or when
            // nothing is remembered yet. Otherwise the stored instance is reused, so the click
            // handling keeps receiving the same object.
            if (enabledChanged | onClickChanged || state == EmptyMarker.INSTANCE) {
                Clock3 clickAction = new ClickAction(0, onClick);
                composer.updateRememberedValue(clickAction);
                state = clickAction;
            }
            Distances contextChain = androidx.compose.foundation.a_2.e(0x4, (Clock3) state, modifier, label, true);
            Distances sideEffect = androidx.compose.foundation.layout.c.b(contextChain, 1.0f);
            float minTouchTarget = UiDimens.HEADER_SIZE;
            float iconPadding = UiDimens.PANEL_WIDTH;
            float dividerThickness = UiDimens.ITEM_HEIGHT;
            Distances row = androidx.compose.foundation.layout.c.k(sideEffect, minTouchTarget, dividerThickness, iconPadding, dividerThickness);
            float itemHeight = UiDimens.TEXT_SIZE;
            Distances layout = androidx.compose.foundation.layout.b.i(row, itemHeight, 0.0f, 2);

            // Row children are spaced by TEXT_SIZE and aligned with DEFAULT_STYLE; the node is
            // then emitted the same way as in MenuSection.
            RowPolicy maybeCachedBoxMeasurePolicy = RowLayout.measurePolicy(verticalAlignment, style, composer, 0x36);
            int composerIndex = composer.compoundKeyHash;
            CompositionLocals density = composer.currentLocals();
            Distances forgeContext = Builders.materialize(composer, layout);
            NodeDescriptor.INSTANCE.getClass();
            NodeConstructor initBlock = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(initBlock);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, maybeCachedBoxMeasurePolicy);
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, density);
            KeyHashSetter setMacro = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), composerIndex)) {
                MiscUtils.writeIntPair(composerIndex, composer, composerIndex, setMacro);
            }
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, forgeContext);

            composer.startReplaceGroup(554788141);
            composer.end(false);

            long textColor = colors.textColor;
            TextStyle textStyle = new TextStyle(textColor, UiDimens.TIMEOUT, UiDimens.DEFAULT_SHAPE, null, UiDimens.ALPHA_STEP, UiDimens.MAX_LINES, UiDimens.DURATION, 0xfd7f78);
            // The weight is the constant 1.0f, so this check passes. Because fill is true, the
            // text is given all the row width that remains.
            if (!(1.0f > 0.0f)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // flags & 0xe forwards only label's change bits, since label is the first argument of
            // basicText.
            DelayUtils.basicText(label,
                new LayoutWeightElement(1.0f, true),
                textStyle, 0, false, 1, 0, composer, flags & 0xe | 0x180000, 952);

            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate h = composer.endRestartGroup();
        if (h != null) {
            // Re-running through MenuRestarter repeats this call with the same label, colors,
            // onClick and i.
            h.updateBlock = new MenuRestarter(label, colors, onClick, i);
        }
    }

    /**
     * Popup menu whose colors are read from the platform popup theme, falling back to
     * the default colors where the theme gives none. Recomputed when the context or
     * configuration changes.
     */
    public static final void MenuThemed(MenuExpansion menu, Clock3 onDismiss, EditorCommand onActionSelected, CoroutineScope3 composer, int i) {
        int flags;
        ModifierFactory modifier = ModifierFactory.EMPTY;
        composer.startRestartGroup(712057293);
        // Slots are menu 0x6, onDismiss 0x30, fixed modifier 0x180 and onActionSelected 0xc00;
        // 0x492 is their combined unchanged bits.
        if ((i & 0x6) == 0) {
            flags = i | (composer.changed(menu) ? 0x4 : 0x2);
        } else {
            flags = i;
        }
        if ((i & 0x30) == 0) {
            flags |= composer.changedInstance(onDismiss) ? 0x20 : 0x10;
        }
        if ((i & 0x180) == 0) {
            flags |= composer.changed(modifier) ? 0x100 : 0x80;
        }
        if ((i & 0xc00) == 0) {
            flags |= composer.changedInstance(onActionSelected) ? 0x800 : 0x400;
        }
        if (composer.shouldExecute(flags & 0x1, (flags & 0x493) != 0x492)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.a_3);

            // Uses | rather than || so that both changed() calls run and record their keys on
            // every pass.
            boolean invalidationKeysChanged = composer.changed(context) | composer.changed(configuration);
            Object tracker = composer.rememberedValue();

            // Colors are recomputed only when the context or configuration changed or nothing was
            // remembered yet. The result is stored so that later recompositions reuse it.
            if (invalidationKeysChanged || tracker == EmptyMarker.INSTANCE) {
                MenuColors fallbackColor = defaultColors;
                long backgroundColor = fallbackColor.containerColor;
                TypedArray styledBackgroundAttrs = context.obtainStyledAttributes(android.R.style.Widget_PopupMenu, new int[]{android.R.attr.colorBackground});
                int color = Conversions.toArgb(backgroundColor);
                // getColor falls back to the default's ARGB value. When the result equals that
                // fallback, the original long is kept instead of being converted back, so a theme
                // without the attribute leaves containerColor untouched.
                int tempValue = styledBackgroundAttrs.getColor(0, color);
                // Each TypedArray is recycled right after its value is read and before the next
                // obtainStyledAttributes call.
                styledBackgroundAttrs.recycle();
                long cachedTypeface = tempValue != color ? Conversions.fromArgb(tempValue) : backgroundColor;

                TypedArray styledColorPrimaryAttrs = context.obtainStyledAttributes(android.R.style.TextAppearance_Widget_PopupMenu_Large, new int[]{android.R.attr.textColorPrimary});
                ColorStateList theme = styledColorPrimaryAttrs.getColorStateList(0);
                styledColorPrimaryAttrs.recycle();
                long finalSessionKey = fallbackColor.textColor;
                int keyBytes = Conversions.toArgb(finalSessionKey);
                Integer rawSessionKey = null;
                // The primary text color list may be null, and then both the text and disabled
                // colors keep their defaults.
                if (theme != null) {
                    // getColorForState returns keyBytes when no state matches, and the comparison
                    // below maps that result back to the default long.
                    rawSessionKey = theme.getColorForState(new int[]{android.R.attr.state_enabled}, keyBytes);
                }
                long rawKeyBytes = rawSessionKey != null && rawSessionKey.intValue() != keyBytes ? Conversions.fromArgb(rawSessionKey.intValue()) : finalSessionKey;

                long keyToRegister = fallbackColor.disabledTextColor;
                int finalKeyBytes = Conversions.toArgb(keyToRegister);
                Integer derivedSecret = null;
                if (theme != null) {
                    // Negating state_enabled requests the color for an item that is not enabled,
                    // which gives the disabled text color.
                    derivedSecret = theme.getColorForState(new int[]{-android.R.attr.state_enabled}, finalKeyBytes);
                }
                long plaintext = derivedSecret != null && derivedSecret.intValue() != finalKeyBytes ? Conversions.fromArgb(derivedSecret.intValue()) : keyToRegister;

                // The enabled color fills both text positions and the disabled color fills both
                // disabled positions, matching the layout of defaultColors.
                MenuColors updatedTypeface = new MenuColors(cachedTypeface, rawKeyBytes, rawKeyBytes, plaintext, plaintext);
                composer.updateRememberedValue(updatedTypeface);
                tracker = updatedTypeface;
            }

            // Shifting left by 3 moves onActionSelected's slot from 0x1c00 to 0xe000, its place in
            // MenuContent, while flags & 0x3fe keeps menu, onDismiss and modifier where they are.
            // The menuStyle slot 0xc00 is left zero, so MenuContent checks the colors itself.
            MenuContent(menu, onDismiss, (MenuColors) tracker, onActionSelected, composer, ((flags << 3) & 0xe000) | (flags & 0x3fe));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate h = composer.endRestartGroup();
        if (h != null) {
            h.updateBlock = new MenuRestarter(menu, onDismiss, onActionSelected, i);
        }
    }

    public static final void MenuContent(MenuExpansion dropDownMenuState, Clock3 dismissMenuCallback, MenuColors menuStyle, EditorCommand menuInteractionHandler, CoroutineScope3 composer, int i) {
        int changedFlags;
        ModifierFactory modifier = ModifierFactory.EMPTY;
        composer.startRestartGroup(1447189339);
        // Slots are menu 0x6, dismiss callback 0x30, modifier 0x180, menuStyle 0xc00 and handler
        // 0x6000.
        if ((i & 0x6) == 0) {
            changedFlags = i | (composer.changed(dropDownMenuState) ? 0x4 : 0x2);
        } else {
            changedFlags = i;
        }
        if ((i & 0x30) == 0) {
            changedFlags |= composer.changedInstance(dismissMenuCallback) ? 0x20 : 0x10;
        }
        if ((i & 0x180) == 0) {
            changedFlags |= composer.changed(modifier) ? 0x100 : 0x80;
        }
        if ((i & 0xc00) == 0) {
            changedFlags |= composer.changed(menuStyle) ? 0x800 : 0x400;
        }
        if ((i & 0x6000) == 0) {
            changedFlags |= composer.changedInstance(menuInteractionHandler) ? 0x4000 : 0x2000;
        }
        if (composer.shouldExecute(changedFlags & 0x1, (changedFlags & 0x2493) != 0x2492)) {
            // Style and handler go into a MenuLambda kept by rememberCachedState under key
            // 795909757, and that lambda becomes the dropdown's content.
            SpringConfig astrologyChartHandler = AppHelpers.rememberCachedState(795909757, new MenuLambda(menuStyle, menuInteractionHandler), composer);
            // Only the change bits of the menu and dismiss callback are forwarded, through flags &
            // 0xe and flags & 0x70, with the constant 0xd80 ORed in. The shape is always
            // defaultShape.
            DropdownMenus.show(dropDownMenuState, dismissMenuCallback, defaultShape, astrologyChartHandler, composer, (changedFlags & 0xe) | 0xd80 | (changedFlags & 0x70), 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate h = composer.endRestartGroup();
        if (h != null) {
            // Re-running goes through MenuContentRestarter with all four arguments and the
            // original i.
            h.updateBlock = new MenuContentRestarter(dropDownMenuState, dismissMenuCallback, menuStyle, menuInteractionHandler, i);
        }
    }
}
