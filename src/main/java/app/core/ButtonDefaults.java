/*
 * Holds static button defaults: padding insets, minimum sizes and two header content lambdas. It
 * also builds a button colour set that is cached on the theme holder and reused on later calls.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public abstract class ButtonDefaults {
    public static final float minHeight;
    public static final float minWidth;
    public static final Insets contentPadding;
    public static final Insets textButtonPadding;
    /** The phone home header's leading icon button content (the settings icon). */
    public static final Function2 leadingContent = new HomeHeaderContent(0);
    /** The phone home header's trailing icon button content (the pair-a-TV icon). */
    public static final Function2 trailingContent = new HomeHeaderContent(1);

    static {
        // contentPadding becomes 24 horizontal by 8 vertical, and textButtonPadding becomes 12 by
        // 8. The other two inset builds are not stored.
        float wide = 24;
        float vertical = 8;
        contentPadding = new Insets(wide, vertical, wide, vertical);
        float medium = 16;
        androidx.compose.foundation.layout.b.b(medium, vertical, wide, vertical);
        float narrow = 12;
        textButtonPadding = new Insets(narrow, vertical, narrow, vertical);
        androidx.compose.foundation.layout.b.b(narrow, vertical, medium, vertical);
        // The minimum button size is 40 high by 58 wide.
        minHeight = (float) 40;
        minWidth = (float) 58;
        float size = ButtonTokens.defaultSize;
    }

    /**
     * The colour set is computed on the first call for a given holder and stored in
     * hs.cachedButtonColors, and every later call returns that same object. Disabled container and
     * content colours are the token colours at 12% and 38% alpha.
     */
    public static TextColorSet defaultColors(TextStyleHolder hs) {
        TextColorSet colors = hs.cachedButtonColors;
        if (colors == null) {
            float size = ButtonTokens.defaultSize;
            long containerColor = LocalContentStyle.colorOf(hs, 26);
            long contentColor = LocalContentStyle.colorOf(hs, ButtonTokens.labelColor);
            long disabledContainerColor = Colors.withAlpha(0.12f, LocalContentStyle.colorOf(hs, ButtonTokens.disabledContainerColor));
            long disabledContentColor = Colors.withAlpha(0.38f, LocalContentStyle.colorOf(hs, ButtonTokens.disabledLabelColor));
            hs.cachedButtonColors = new TextColorSet(containerColor, contentColor, disabledContainerColor, disabledContentColor);
            return hs.cachedButtonColors;
        }
        return colors;
    }
}
