/*
 * Composable content block that receives inner padding from its caller and renders navigation
 * content inside it. The padding becomes a modifier, and everything goes to EncoderImpl.render
 * together with the navigator and state. Two callbacks are created once and kept across
 * recompositions. A third, a PaddedContentCallback carrying all the constructor-captured values,
 * is rebuilt only when one of those values changes.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PaddedContentLambda implements ContentRenderer {
    public final AppNavigator navigator;
    public final Object state;
    public final AccountInfo session;
    public final ValueSetter valueSetter;
    public final ScopeHolder scopeHolder;
    public final boolean enabled;
    public final String label;
    public final boolean expanded;
    public final String title;
    public final Long durationMs;
    public final ContentRenderer content;

    public PaddedContentLambda(AccountInfo session, ContentRenderer content, ValueSetter valueSetter, AppNavigator navigator, ScopeHolder scopeHolder, Long durationMs, Object state, String label, String title, boolean enabled, boolean expanded) {
        this.navigator = navigator;
        this.state = state;
        this.session = session;
        this.valueSetter = valueSetter;
        this.scopeHolder = scopeHolder;
        this.enabled = enabled;
        this.label = label;
        this.expanded = expanded;
        this.title = title;
        this.durationMs = durationMs;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return renderPadded((InnerPadding) obj, (UiComposer) obj2, ((Number) obj3).intValue());
    }

    public final Object renderPadded(InnerPadding innerPadding, UiComposer composer, int i) {
        Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
        // Bits with values 2 and 4 carry the caller's knowledge of whether innerPadding changed.
        // When both are zero, the composer is asked, and 4 (changed) or 2 (unchanged) is recorded.
        if ((i & 6) == 0) {
            i |= composer.changed(innerPadding) ? 4 : 2;
        }
        // The body is skipped only when the padding is known unchanged (2), bit value 1 is clear,
        // bit value 16 is set and the composer permits skipping; the UI emitted earlier is then
        // kept.
        if ((i & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ContextChain addedModifier = androidx.compose.foundation.layout.PaddingKt.padding(ModifierFactory.INSTANCE, innerPadding);
            // This group key brackets the two once-created callbacks, so their remembered slots
            // keep the same position on every recomposition.
            composer.startReplaceGroup(1411347480);
            Object rememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            // The slot holds the EMPTY marker only on first composition, so the dispatcher is
            // created once and reused afterwards.
            if (rememberedValue == empty) {
                rememberedValue = new ActionDispatcher(11);
                composer.updateRememberedValue(rememberedValue);
            }
            UiCallback firstCallback = (UiCallback) rememberedValue;
            Object rememberedValue1 = HashUtils.composableLambda(1411349367, composer, false);
            if (rememberedValue1 == empty) {
                rememberedValue1 = new ActionDispatcher(12);
                composer.updateRememberedValue(rememberedValue1);
            }
            UiCallback secondCallback = (UiCallback) rememberedValue1;
            composer.endGroup(false);
            composer.startReplaceGroup(1411364387);
            // The non-short-circuit | makes every changed call run, so each captured value's
            // stored copy is compared and refreshed on every pass. changedInstance compares the
            // scope holder and navigator by identity.
            boolean invalid = composer.changed(this.session) | composer.changed(this.valueSetter) | composer.changedInstance(this.scopeHolder)
                    | composer.changedInstance(this.navigator) | composer.changed(this.enabled) | composer.changed(this.label)
                    | composer.changed(this.expanded) | composer.changed(this.title) | composer.changed(this.durationMs)
                    | composer.changed(this.content);
            Object rememberedValue2 = composer.rememberedValue();
            // Rebuilding whenever any input changed keeps the callback from holding stale captured
            // values.
            if (invalid || rememberedValue2 == empty) {
                PaddedContentCallback paddedContentCallback = new PaddedContentCallback(this.session, this.scopeHolder, this.navigator, this.enabled, this.valueSetter, this.label, this.title, this.durationMs, this.content, this.expanded);
                composer.updateRememberedValue(paddedContentCallback);
                rememberedValue2 = paddedContentCallback;
            }
            UiCallback contentCallback = (UiCallback) rememberedValue2;
            composer.endGroup(false);
            // Renders with the padded modifier and the three callbacks, passing navigator and
            // state straight through.
            EncoderImpl.render(this.navigator, this.state, addedModifier, null, null, firstCallback, secondCallback, null, null, contentCallback, composer, 14155776);
        }
        return Unit.INSTANCE;
    }
}
