/*
 * A composable callback that captures every argument of ContentSlots.ContentSlot and calls it
 * again with the same inputs each time it is invoked with a Composer. This lets the slot be
 * recomposed without its caller.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda extends ComposeLambdaBase implements Function2 {
    public final float $elevation;
    public final Function1 $shape;
    public final SpringConfig $tonalElevation;
    public final SpringConfig actions;
    public final SpringConfig border;
    /**
     * Change-tracking flags captured from the original call and passed back to ContentSlot on each
     * invoke.
     */
    public final int changedFlags;
    public final SpringConfig containerColor;
    public final SpringConfig contentColor;
    public final boolean enabled;
    public final Function2 navIcon;
    public final int otherFlags;
    public final SlotModifier this_ContentSlot;
    public final SpringConfig title;
    public final SpringConfig title2;
    public final SpringConfig title3;

    public ContentSlotLambda(Function2 suspendFunction2, SpringConfig springConfig, SpringConfig springConfig2, SpringConfig springConfig3, SpringConfig springConfig4, SpringConfig springConfig5, SpringConfig springConfig6, boolean z, float f, Function1 suspendFunction1, SpringConfig springConfig7, SpringConfig springConfig8, SlotModifier slotModifier, int i, int i2) {
        // The arity of 2 matches the Function2 contract: a Composer and an int.
        super(2);
        this.navIcon = suspendFunction2;
        this.title = springConfig;
        this.title2 = springConfig2;
        this.title3 = springConfig3;
        this.actions = springConfig4;
        this.containerColor = springConfig5;
        this.contentColor = springConfig6;
        this.enabled = z;
        this.$elevation = f;
        this.$shape = suspendFunction1;
        this.border = springConfig7;
        this.$tonalElevation = springConfig8;
        this.this_ContentSlot = slotModifier;
        this.changedFlags = i;
        this.otherFlags = i2;
    }

    @Override // app.core.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets bit 0 of the captured changed flags before passing them through updateChangedFlags;
        // otherFlags goes through the same helper unchanged.
        ContentSlots.ContentSlot(this.navIcon, this.title, this.title2, this.title3, this.actions, this.containerColor, this.contentColor, this.enabled, this.$elevation, this.$shape, this.border, this.$tonalElevation, this.this_ContentSlot, composer, IntUtils.updateChangedFlags(this.changedFlags | 1), IntUtils.updateChangedFlags(this.otherFlags));
        // Returns the UnitMarker singleton as the Function2 result.
        return UnitMarker.INSTANCE;
    }
}
