/*
 * Captures every argument of a card layout call so the card can be drawn again later with only a
 * composer. invoke forwards the fourteen stored values, the composer and updated change flags to
 * CardLayouts.Card, ignoring the flags passed in by its own caller.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScaffoldContent extends Lambda implements Function2 {
    public final Animatable colors;
    public final CoroutineScope typography;
    public final Clock3 content;
    public final SuspendFunction1 handlerRef;
    public final ModifierFactory modifier;
    public final ShapeSpec shape;
    public final float elevation;
    public final BorderSpec border;
    public final long minWidth;
    public final long maxWidth;
    public final float alpha;
    public final SpringConfig tint;
    public final Lambda body;
    public final SpringConfig footer;
    /**
     * Change flags captured from the original call, reused each time the card is drawn again.
     */
    private final int changed;

    public ScaffoldContent(Animatable animatable, CoroutineScope coroutineScope, Clock3 clock3, SuspendFunction1 suspendFunction1, ModifierFactory modifierFactory, ShapeSpec shapeSpec, float f, BorderSpec borderSpec, long j, long j2, float f2, SpringConfig springConfig, Function2 suspendFunction2, SpringConfig springConfig2, int i) {
        // Arity 2 matches the composer and flags that invoke receives.
        super(2);
        this.colors = animatable;
        this.typography = coroutineScope;
        this.content = clock3;
        this.handlerRef = suspendFunction1;
        this.modifier = modifierFactory;
        this.shape = shapeSpec;
        this.elevation = f;
        this.border = borderSpec;
        this.minWidth = j;
        this.maxWidth = j2;
        this.alpha = f2;
        this.tint = springConfig;
        // The body is held as a Lambda, so a Function2 that is not a Lambda fails this cast;
        // invoke casts it back to Function2.
        this.body = (Lambda) suspendFunction2;
        this.footer = springConfig2;
        this.changed = i;
    }

    @Override // app.core.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope3 coroutineScope3 = (CoroutineScope3) obj;
        ((Number) obj2).intValue();
        // The caller's captured change flags are passed through the flag update, so the card
        // reuses caller-provided change information.
        int changedFlags = IntUtils.updateChangedFlags(this.changed | 1);
        // Arguments go to the card in the order they were captured, with the composer and flags
        // last; changed | 1 sets the lowest bit before the update, so 6 becomes 7.
        CardLayouts.Card(this.colors, this.typography, this.content, this.handlerRef, this.modifier, this.shape, this.elevation, this.border, this.minWidth, this.maxWidth, this.alpha, this.tint, (Function2) this.body, this.footer, coroutineScope3, changedFlags);
        return UnitMarker.INSTANCE;
    }
}
