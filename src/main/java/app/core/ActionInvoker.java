/*
 * Packs the arguments of one row-drawing call into a two-argument function object, so the call can
 * be replayed later with a new first argument. invoke chooses the target by variant. Variants 0
 * and 1 cast content to String and call LabeledRows.labeledRow. Any other variant casts content to
 * ImageVector and calls ResultKt.SettingsRow. The second argument is cast to Integer and
 * dereferenced but not used. The stored changed value, with its low bit set, is passed on instead.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
    /**
     * Selects the branch in invoke. Only 0 and 1 are distinct cases, and every other value falls
     * to the default branch.
     */
    public final int variant;
    /**
     * Holds a String for variants 0 and 1 and an ImageVector otherwise. The cast in invoke relies
     * on the constructor pairing it with the matching variant.
     */
    public final Object content;
    public final String title;
    public final UiAction clock;
    public final String subtitle;
    public final boolean enabled;
    /**
     * Kept raw; invoke ORs in bit 0 before passing it on.
     */
    public final int changed;
    public final int defaultFlags;

    /**
     * The icon constructor always sets variant 2, so invoke reaches the default branch and content
     * holds an ImageVector.
     */
    public ActionInvoker(ImageVector iconGraphic, String str, UiAction clock3, String str2, boolean z, int i, int i2) {
        this.variant = 2;
        this.content = iconGraphic;
        this.title = str;
        this.clock = clock3;
        this.subtitle = str2;
        this.enabled = z;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 and 1 run the same steps and differ only in which constructor produced them; the
        // default branch has a different argument order.
        switch (this.variant) {
            case 0:
                CoroutineScope3 coroutineScope3 = (CoroutineScope3) obj;
                ((Integer) obj2).getClass();
                // Setting the lowest bit happens before IntUtils.updateChangedFlags sees the
                // value; for example, changed 6 becomes 7, and 7 stays 7.
                int k2 = IntUtils.updateChangedFlags(this.changed | 1);
                String str = this.subtitle;
                String str2 = (String) this.content;
                LabeledRows.labeledRow(this.title, str, this.enabled, this.clock, str2, coroutineScope3, k2, this.defaultFlags);
                return UnitMarker.INSTANCE;
            case 1:
                CoroutineScope3 coroutineScope32 = (CoroutineScope3) obj;
                ((Integer) obj2).getClass();
                int k3 = IntUtils.updateChangedFlags(this.changed | 1);
                String str3 = this.subtitle;
                String str4 = (String) this.content;
                LabeledRows.labeledRow(this.title, str3, this.enabled, this.clock, str4, coroutineScope32, k3, this.defaultFlags);
                return UnitMarker.INSTANCE;
            default:
                ComposerImpl coroutineScope33 = (ComposerImpl) obj;
                ((Integer) obj2).getClass();
                int k4 = IntUtils.updateChangedFlags(this.changed | 1);
                ResultKt.SettingsRow((ImageVector) this.content, this.title, this.clock, this.subtitle, this.enabled, coroutineScope33, k4, this.defaultFlags);
                return UnitMarker.INSTANCE;
        }
    }

    /**
     * Takes the variant from its last argument. Any value other than 0 or 1 routes invoke to the
     * default branch, where this String content cannot be cast to ImageVector.
     */
    public ActionInvoker(String str, String str2, boolean z, UiAction clock3, String str3, int i, int i2, int i3) {
        this.variant = i3;
        this.title = str;
        this.subtitle = str2;
        this.enabled = z;
        this.clock = clock3;
        this.content = str3;
        this.changed = i;
        this.defaultFlags = i2;
    }
}
