/*
 * One Function2 that stands for many composable bodies: kind, fixed at construction, picks which
 * UI call invoke makes, and content is handed into that call. Every branch treats obj as the
 * composer and obj2 as an int flag word, and each runs the same skip test. Every branch returns
 * UnitMarker.INSTANCE whether it emitted or skipped. Most branches differ only in the button
 * composable they call and the label content object they pass it.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import com.jalsavik.aegissole.R;

public final class ComposableContent implements Function2 {
    /**
     * Passed into the selected branch's UI call: first argument for the button and entryCard
     * branches, fifth for kind 8, and combined with the modifier chain in kind 7.
     */
    public final zR content;
    /**
     * Selects the branch in invoke; 0 through 11 have their own case, and any other value,
     * including negatives, falls to the default branch that passes DoneButtonContent.content.
     */
    public final int kind;

    public ComposableContent(int kind, zR content) {
        this.kind = kind;
        this.content = content;
    }

    // Each branch skips when the composer reports nothing changed, else emits its content.
    public final Object invoke(Object obj, Object obj2) {
        // Only when the low two bits of the flag word equal 2 and the composer reports skipping is
        // the group ended without emitting; e.g. flags 6 gives 6 & 3 = 2 and may skip, while flags
        // 7 gives 3 and always emits.
        switch (this.kind) {
            case 0: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 0, 2, 3, 5, 6, 10, 11 and the default all make this textButton call
                    // and differ only in the label content object passed fifth.
                    DelayUtils.textButton(this.content, null, false, null, ConfirmButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 1: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 1 and 9 call FocusDirections.button instead, differing only in the
                    // label content passed seventh.
                    FocusDirections.button(this.content, null, false, null, null, null, PrimaryButtonContent.content, composer, 805306368, 510);
                }
                return UnitMarker.INSTANCE;
            }
            case 2: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, RetryButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 3: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, CloseButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 4: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kind 4 hands content straight to entryCard with no label object.
                    ContextFactory.entryCard(this.content, composer, 0);
                }
                return UnitMarker.INSTANCE;
            }
            case 5: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, DismissButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 6: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, BackButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 7: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kind 7 alone builds its own modifier chain, starting from
                    // ModifierFactory.INSTANCE with 8.0f, three zeros and 14, then 48.0f, before
                    // content and that modifier are combined into the chain the surface receives.
                    ContextChain modifier = androidx.compose.foundation.layout.c.i(androidx.compose.foundation.layout.b.j(ModifierFactory.INSTANCE, 8.0f, 0.0f, 0.0f, 0.0f, 14), 48.0f);
                    ContextChain shapes = androidx.compose.foundation.a_2.e(7, this.content, modifier, null, false);
                    CornerShape shape = Shapes.circle;
                    // The colors local is consumed twice below from the same palette, once for the
                    // content color at 0.72 alpha and once for the width-1 border color.
                    NullableValueMapper colorsLocal = ThemeLocals.colors;
                    SurfaceBox.surface(shapes, shape, ColorUtils.withAlpha(0.72f, ((ColorPalette) composer.consume(colorsLocal)).contentColor), 0L, 0.0f, 0.0f, EncoderImpl.border(1, ((ColorPalette) composer.consume(colorsLocal)).borderColor), NotificationTypes.typeBeta, composer, 12582912, 56);
                }
                return UnitMarker.INSTANCE;
            }
            case 8: {
                // Kind 8 casts the composer to uv rather than CoroutineScope3 and resolves both
                // resource strings through it.
                uv composer = (uv) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // content goes fifth here, after the icon, title, subtitle and 0L, with true
                    // following it.
                    SettingsScreenKt.SettingsSection(ServerSelector.entryIcon(), Flows.resolveString(R.string.points_entry_title, composer), Flows.resolveString(R.string.points_entry_subtitle, composer), 0L, this.content, true, null, composer, 196608, 72);
                }
                return UnitMarker.INSTANCE;
            }
            case 9: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FocusDirections.button(this.content, null, false, null, null, null, ActionButtonContent.secondaryContent, composer, 805306368, 510);
                }
                return UnitMarker.INSTANCE;
            }
            case 10: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, ActionButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            case 11: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, ContinueButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
            default: {
                CoroutineScope3 composer = (CoroutineScope3) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DelayUtils.textButton(this.content, null, false, null, DoneButtonContent.content, composer, 196608, 30);
                }
                return UnitMarker.INSTANCE;
            }
        }
    }
}
