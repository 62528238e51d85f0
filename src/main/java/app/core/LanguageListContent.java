/*
 * Draws a language picker with Compose. The default variant places a rounded surface whose content
 * is a new instance of this class with variant 0. Variant 0 lays out a column holding a title and
 * one radio button per language option. Both variants read the same three captured values: the
 * option list, the selection action and the current language code. Each call emits into the
 * composer passed as the first argument and returns the shared unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.R;

import java.util.List;

public final class LanguageListContent implements Function2 {
    /**
     * 0 selects the column body; every other value selects the surface wrapper, which always
     * builds its inner content with 0.
     */
    public final int variant;
    public final String currentLanguage;
    public final UiAction onSelect;
    public final List languages;

    /**
     * Parameters arrive in a different order from the fields: list, action, current language, then
     * variant.
     */
    public LanguageListContent(List list, UiAction clock3, String str, int i) {
        this.variant = i;
        this.languages = list;
        this.onSelect = clock3;
        this.currentLanguage = str;
    }

    @Override // app.core.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        UiAction clock3 = this.onSelect;
        List list = this.languages;
        String str = this.currentLanguage;
        ModifierFactory modifierFactory = ModifierFactory.modifier;
        // The first argument is the composer and the second the change bitmask for this call.
        CoroutineScope3 composer = (CoroutineScope3) obj;
        int changedFlags = ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Only the low two bits are checked, and the value 2 with skipping allowed leaves
                // the group as it was. For flags 6 (binary 110) the masked value is 2 and the
                // group is skipped; for flags 7 it is 3 and the content is emitted again.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ContextChain padded = androidx.compose.foundation.layout.b.g(modifierFactory, 16);
                    Spacing serverSelector = Arrangements.top;
                    // Column measure policy built from a spaced arrangement of 8 and the start
                    // alignment; the trailing 6 is the change mask handed to that helper.
                    ComposeLayout measurePolicy = ColumnPolicies.measurePolicy(new SpacedArrangement(8), CompilerOps.start, composer, 6);
                    int keyHash = composer.compoundKeyHash;
                    CompositionContext locals = composer.currentCompositionLocalMap();
                    ContextChain materialized = Builders.materialize(composer, padded);
                    ComposeNode.Companion.getClass();
                    ComposeNodeConstructor constructor = ComposeNodeSetters.Constructor;
                    // A node is created on first composition, while inserting, and reused
                    // afterwards; the setters below then write measure policy, locals, key hash
                    // and modifier onto it in that order.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    DelayKt.set(composer, ComposeNodeSetters.SetMeasurePolicy, measurePolicy);
                    DelayKt.set(composer, ComposeNodeSetters.SetDensity, locals);
                    SetterBlock setKeyHash = ComposeNodeSetters.SetBlock;
                    // The key hash is written only when inserting or when the remembered value
                    // differs from the current hash, so recompositions with an unchanged hash do
                    // not rewrite it.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                    }
                    DelayKt.set(composer, ComposeNodeSetters.SetModifier, materialized);
                    String title = Flows.stringResource(R.string.settings_language, composer);
                    // Copies the style read from the composer's typography local, overriding the
                    // font size with 16 sp.
                    TextStyle textStyle = TextStyle.create(((TextStyles) composer.consume(LocalTypography.local)).style, 0L, TextUnits.sp(16), null, null, 0L, 0L, null, 16777213);
                    TextKt.Text(title, null, 0L, 0L, FontWeight.Normal, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 196608, 0, 65502);
                    composer.startReplaceGroup(-1201231136);
                    // Each option is read as a pair: first must be the language code as a String,
                    // second a Number whose int value goes to the row content; another element
                    // type fails these casts.
                    for (LanguageOption languageOption : (List<LanguageOption>) list) {
                        String code = (String) languageOption.first;
                        int intValue = ((Number) languageOption.second).intValue();
                        composer.startReplaceGroup(1127733162);
                        // The click action is rebuilt only when the code or the select action
                        // changed, or on the first pass when nothing is remembered yet; otherwise
                        // the stored one is reused. Using | rather than || makes both changed
                        // calls run, so both values are recorded in the composer.
                        boolean invalid = composer.changed(code) | composer.changed(clock3);
                        Object remembered = composer.rememberedValue();
                        if (invalid || remembered == Composer.Empty) {
                            remembered = new TaskRunnable(8, code, clock3);
                            composer.updateRememberedValue(remembered);
                        }
                        Clock3 onClick = (Clock3) remembered;
                        // Closes the per-item group opened above; every start must be matched by
                        // exactly one end or the composer's group structure breaks.
                        composer.end(false);
                        // The row content is wrapped through rememberCachedState with its own key
                        // and receives the option's int, the current language and the code.
                        RadioButtonKt.RadioButton(onClick, androidx.compose.foundation.layout.c.b(modifierFactory, 1.0f), false, AppHelpers.rememberCachedState(818440188, new LanguageRow(intValue, str, code), composer), composer, 24624, 12);
                    }
                    // This end closes the group opened before the loop, and end(true) closes the
                    // reusable node, so no early return may sit between the node start and here.
                    composer.end(false);
                    composer.end(true);
                }
                return unitMarker;
            default:
                // Same skip rule as variant 0.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Wraps a fresh variant-0 instance, built from the same list, action and
                    // current language, in a surface with a rounded 16 shape and the theme's
                    // surface color; c.m is applied with 380.
                    SurfaceKt.Surface(androidx.compose.foundation.layout.c.m(modifierFactory, 380), Shapes.rounded(16), ((ColorScheme) composer.consume(LocalColorScheme.local)).surface, 0L, 0.0f, 0.0f, null, AppHelpers.rememberCachedState(-1817125978, new LanguageListContent(list, clock3, str, 0), composer), composer, 12582918, 120);
                }
                return unitMarker;
        }
    }
}
