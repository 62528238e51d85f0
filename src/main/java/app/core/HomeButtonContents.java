/*
 * Three shared label lambdas, each of which renders one string resource as text when the composer
 * invokes it.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.R;

/** The TV home's fixed button labels: settings, reset to smart, and the plan banner's subscribe. */
public final class HomeButtonContents implements Function2 {
    public static final HomeButtonContents settingsContent = new HomeButtonContents(R.string.settings_title);
    public static final HomeButtonContents resetContent = new HomeButtonContents(R.string.home_reset_smart);
    public static final HomeButtonContents bannerContent = new HomeButtonContents(R.string.subscription_subscribe);

    /**
     * A string resource id, resolved on each draw through stringResource, so the text follows the
     * current configuration.
     */
    public final int labelRes;

    private HomeButtonContents(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // When the low two bits of changed equal 2 and the composer is skipping, the text is not
        // drawn again. For example, changed 2 while skipping skips, and changed 0 draws.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitMarker.INSTANCE;
        }
        TextComponents.b(StringResources.stringResource(this.labelRes, composer), null, 0L, 0L, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return UnitMarker.INSTANCE;
    }
}
