/*
 * Supplies two prebuilt label lambdas, rename and remove, each wrapped in a SpringConfig with a
 * fixed key. Both invoke forms compose the same single text node from textRes. One instance
 * therefore works where either a plain composable lambda or a scoped one is expected.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.jalsavik.aegissole.R;

/**
 * The labels of a device row's dropdown menu, as composable lambdas: the first item renames the device,
 * the second (shown only for devices other than this one) removes it. Each label is one text node
 * showing its string.
 */
public final class DropdownLabels implements Function2, Function3 {
    /**
     * Built once during static initialisation, so every device row shares these two label
     * instances.
     */
    public static final SpringConfig primaryItem = new SpringConfig(-1205377604, new DropdownLabels(R.string.account_devices_rename), false);
    public static final SpringConfig secondaryItem = new SpringConfig(-1205373029, new DropdownLabels(R.string.account_devices_remove), false);

    public final int textRes;

    public DropdownLabels(int textRes) {
        this.textRes = textRes;
    }

    /** A label composed with a label composer only. */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Only the resolved string and the composer carry meaning here; every other text parameter
        // is left as null, zero or false.
        TextViews.text(Flows.string(this.textRes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return UnitMarker.INSTANCE;
    }

    /** A label composed in a row scope (a menu item's or a button's content). */
    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        // The row scope is ignored, so a label looks the same inside a menu item as inside a
        // button.
        return invoke(composerArg, changedArg);
    }
}
