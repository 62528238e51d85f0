/*
 * Keeps the sheet's close-button label as one shared composable lambda, built once when the class
 * loads.
 */
package app.core;

import com.jalsavik.aegissole.R;

/** The Telegram link sheet's button labels, as composable lambdas. */
public final class SheetLabels {
    /** The close button's label: "Close". */
    public static final SpringConfig CLOSE = new SpringConfig(1838517394, new DropdownLabels(R.string.auth_telegram_close), false);

    private SheetLabels() {
    }
}
