/*
 * Opens or closes the side sheet on demand. Each instance shares the scope, the expanded flag and
 * the offset animatable with the sheet, and hands the target state to
 * SettingsSheetContent.setAndAnimate.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * The side sheet's open/close actions. Variant 0 is the back handler and 2 the scrim's click: both
 * close the sheet. Variant 1 is handed to the sheet's content and toggles it.
 */
public final class SheetToggle implements Clock3 {
    public final CoroutineScope scope;
    public final ValueSetter expanded;
    public final Animatable offset;
    public final float maxOffset;
    public final int variant;

    public SheetToggle(CoroutineScope scope, ValueSetter expanded, Animatable offset, float maxOffset, int variant) {
        this.scope = scope;
        this.expanded = expanded;
        this.offset = offset;
        this.maxOffset = maxOffset;
        this.variant = variant;
    }

    @Override
    public final Object now() {
        // Example: variant 1 with the sheet closed passes open = true. Variant 1 while open, and
        // variants 0 and 2 in every case, pass false and close it.
        boolean open = this.variant == 1 && !StateOps.isSet(this.expanded);
        SettingsSheetContent.setAndAnimate(this.scope, this.expanded, this.offset, this.maxOffset, open);
        return UnitMarker.INSTANCE;
    }
}
