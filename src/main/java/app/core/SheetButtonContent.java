/*
 * Holds two fixed button-label lambdas for the Telegram sheet; each one draws a single text from
 * its string resource when it runs as row content.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The Telegram sign-in sheet's button contents (the RowScope lambdas its two buttons hold): PRIMARY
 * is the label of the button that opens the Telegram link, SECONDARY the label of the one that copies
 * it (for Telegram on another device).
 */
public final class SheetButtonContent implements Function3 {
    public static final SheetButtonContent PRIMARY = new SheetButtonContent(R.string.auth_telegram_open);
    public static final SheetButtonContent SECONDARY = new SheetButtonContent(R.string.auth_telegram_copy);

    private final int labelRes;

    /**
     * Package-private, so code outside app.core can use only the two constants.
     */
    SheetButtonContent(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        TextViews.text(Flows.stringResource(labelRes, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0,
                131070);
        return Unit.INSTANCE;
    }
}
