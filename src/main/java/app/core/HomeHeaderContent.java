/*
 * Draws one header icon per invocation, picked by kind and tinted with the secondary text color.
 * The three vector images are built lazily on first use and, because the fields are static, shared
 * by every instance. Only the badge kind reads count.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function2;

/**
 * The phone home header's icon-button contents, (composer, changed): kind 0 the settings icon (the leading
 * button), 1 the pair-a-TV icon (the trailing button, which opens the pairing dialog), 2 the badged icon
 * with its count (shown when above 0).
 */
public final class HomeHeaderContent implements Function2 {
    private static VectorImage settingsIcon;
    private static VectorImage pairIcon;
    private static VectorImage badgeIcon;

    public final int kind;
    public final int count;

    public HomeHeaderContent(int kind) {
        this(kind, 0);
    }

    public HomeHeaderContent(int kind, int count) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        long tint = ColorTokens.textSecondary(c);
        switch (kind) {
            case 0:
                // Built on the first draw; later draws reuse the cached image.
                if (settingsIcon == null) {
                    settingsIcon = icon("Filled.Settings");
                }
                IconComposables.icon(settingsIcon, Flows.stringResource(R.string.settings_title, c), null, tint, c, 0, 4);
                break;
            case 1:
                if (pairIcon == null) {
                    pairIcon = icon("Filled.QrCodeScanner");
                }
                IconComposables.icon(pairIcon, Flows.stringResource(R.string.account_pair_title, c), null, tint, c, 0, 4);
                break;
            // Any kind other than 0 and 1 lands here, so 2 and every larger kind draw the badge.
            default:
                if (badgeIcon == null) {
                    badgeIcon = icon("Filled.Notifications");
                }
                // No content description is passed here, unlike for the other two icons.
                IconComposables.icon(badgeIcon, null, null, tint, c, 0, 4);
                // The one-argument constructor sets count to 0, so that form shows the bare icon;
                // a count of 3 adds the text "3" at 10 sp.
                if (count > 0) {
                    TextComposables.text(String.valueOf(count), null, 0L, TextUnits.sp(10), null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                }
                break;
        }
        return UnitMarker.INSTANCE;
    }

    private static VectorImage icon(String name) {
        return new IconBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
    }
}
