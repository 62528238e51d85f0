package app.core;

/**
 * Stand-in: the Material 3 Typography, fifteen text styles by role, in the constructor's order.
 * Callers read the roles under the app's names too (title, body, label, caption...), each set
 * from the role it stands for, and under the shrinker's letters a to o (the fifteen in order).
 * {@link TypeScale} is the same with the default type scale.
 */
public class TextStyles {
    public final TextStyle displayLarge;
    public final TextStyle displayMedium;
    public final TextStyle displaySmall;
    public final TextStyle headlineLarge;
    public final TextStyle headlineMedium;
    public final TextStyle headlineSmall;
    public final TextStyle titleLarge;
    public final TextStyle titleMedium;
    public final TextStyle titleSmall;
    public final TextStyle bodyLarge;
    public final TextStyle bodyMedium;
    public final TextStyle bodySmall;
    public final TextStyle labelLarge;
    public final TextStyle labelMedium;
    public final TextStyle labelSmall;

    /** The roles under the app's names. */
    public final TextStyle headline;
    public final TextStyle title;
    public final TextStyle titleStyle, primaryStyle;
    public final TextStyle valueStyle, headlineStyle;
    public final TextStyle body, style;
    public final TextStyle bodyStyle, secondaryStyle;
    public final TextStyle noteStyle;
    public final TextStyle label;
    public final TextStyle labelStyle;
    public final TextStyle caption, captionStyle;
    public final TextStyle smallStyle, codeStyle;
    public final TextStyle priceStyle;

    /** The roles under the shrinker's letters, displayLarge (a) to labelSmall (o). */
    public final TextStyle a, b, c, d, e, f, g, h, i, j, k, l, m, n, o;

    /** The default Material 3 type scale. */
    public TextStyles() {
        // Each default style sets only size, line height, weight and letter spacing, so its font
        // family stays null. Material's default type scale also names a font family for every
        // style.
        this(TextStyle.scale(57, 64, 400, -0.25f),
                TextStyle.scale(45, 52, 400, 0f),
                TextStyle.scale(36, 44, 400, 0f),
                TextStyle.scale(32, 40, 400, 0f),
                TextStyle.scale(28, 36, 400, 0f),
                TextStyle.scale(24, 32, 400, 0f),
                TextStyle.scale(22, 28, 400, 0f),
                TextStyle.scale(16, 24, 500, 0.15f),
                TextStyle.scale(14, 20, 500, 0.1f),
                TextStyle.scale(16, 24, 400, 0.5f),
                TextStyle.scale(14, 20, 400, 0.25f),
                TextStyle.scale(12, 16, 400, 0.4f),
                TextStyle.scale(14, 20, 500, 0.1f),
                TextStyle.scale(12, 16, 500, 0.5f),
                TextStyle.scale(11, 16, 500, 0.5f));
    }

    /**
     * No equals is declared, so two scales holding the same styles compare unequal, whereas
     * Compose's Typography compares its fifteen styles.
     */
    public TextStyles(TextStyle displayLarge, TextStyle displayMedium, TextStyle displaySmall, TextStyle headlineLarge, TextStyle headlineMedium, TextStyle headlineSmall, TextStyle titleLarge, TextStyle titleMedium, TextStyle titleSmall, TextStyle bodyLarge, TextStyle bodyMedium, TextStyle bodySmall, TextStyle labelLarge, TextStyle labelMedium, TextStyle labelSmall) {
        this.displayLarge = displayLarge;
        this.displayMedium = displayMedium;
        this.displaySmall = displaySmall;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
        this.bodyLarge = bodyLarge;
        this.bodyMedium = bodyMedium;
        this.bodySmall = bodySmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        this.headline = headlineMedium;
        this.title = titleLarge;
        this.titleStyle = titleMedium;
        this.primaryStyle = titleMedium;
        this.valueStyle = headlineSmall;
        this.headlineStyle = headlineSmall;
        this.body = bodyLarge;
        this.style = bodyLarge;
        this.bodyStyle = bodyMedium;
        this.secondaryStyle = bodyMedium;
        this.noteStyle = bodySmall;
        this.label = labelLarge;
        this.labelStyle = labelMedium;
        this.caption = labelSmall;
        this.captionStyle = labelSmall;
        this.smallStyle = bodySmall;
        this.codeStyle = headlineMedium;
        this.priceStyle = headlineMedium;
        this.a = displayLarge;
        this.b = displayMedium;
        this.c = displaySmall;
        this.d = headlineLarge;
        this.e = headlineMedium;
        this.f = headlineSmall;
        this.g = titleLarge;
        this.h = titleMedium;
        this.i = titleSmall;
        this.j = bodyLarge;
        this.k = bodyMedium;
        this.l = bodySmall;
        this.m = labelLarge;
        this.n = labelMedium;
        this.o = labelSmall;
    }

    /** Typography.fromToken: the role a TypographyKeyTokens ordinal plus one names. */
    public TextStyle fromToken(int token) {
        switch (token - 1) {
            case 0: return bodyLarge;
            case 1: return bodyMedium;
            case 2: return bodySmall;
            case 3: return displayLarge;
            case 4: return displayMedium;
            case 5: return displaySmall;
            case 6: return headlineLarge;
            case 7: return headlineMedium;
            case 8: return headlineSmall;
            case 9: return labelLarge;
            case 10: return labelMedium;
            case 11: return labelSmall;
            case 12: return titleLarge;
            case 13: return titleMedium;
            case 14: return titleSmall;
            default: return TextStyle.Default;
        }
    }
}
