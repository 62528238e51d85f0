/*
 * A composable body written as a function of the composer and its change flags; it draws only the
 * refresh label.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.R;

/** The TV home's refresh button: its label (the button is enabled only while disconnected and idle). */
public final class RefreshButtonContent implements Function2 {
    public final boolean connected;

    public RefreshButtonContent(boolean connected) {
        this.connected = connected;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // When the low two bits of the change flags equal 2 and the composer may skip, the body is
        // skipped and its group closed.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitMarker.INSTANCE;
        }
        TextComponents.b(StringResources.stringResource(R.string.tv_refresh, composer), null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return UnitMarker.INSTANCE;
    }
}
