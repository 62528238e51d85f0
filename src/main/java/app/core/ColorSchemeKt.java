/*
 * Maps between colors and the roles of a color scheme held in TextStyleHolder, and builds such
 * schemes. resolveColor finds the content color that pairs with a background color. currentColor
 * and currentTokenColor first read the scheme from the composer through LocalColorScheme, then
 * look up the color. tokenColor turns a numeric token into one scheme color. create fills every
 * scheme slot from either a caller value or a fixed constant, chosen per slot by bits of two
 * masks.
 */
package app.core;

public abstract class ColorSchemeKt {
    public static final NullableValueMapper LocalColorScheme;
    public static final NullableValueMapper LocalContentColor;

    /**
     * Returns the content color paired with the given background color of the scheme,
     * or the unspecified color when there is none.
     */
    public static long resolveColor(TextStyleHolder scheme, long color) {
        // Checks run top to bottom and the first match wins. If two roles share the same color
        // value, the earlier role's content color is returned; for example, a surface equal to
        // background yields onBackground.
        if (Colors.matches(color, scheme.primary)) return scheme.onPrimary;
        if (Colors.matches(color, scheme.secondary)) return scheme.onSecondary;
        if (Colors.matches(color, scheme.tertiary)) return scheme.onTertiary;
        if (Colors.matches(color, scheme.background)) return scheme.onBackground;
        if (Colors.matches(color, scheme.error)) return scheme.onError;
        if (Colors.matches(color, scheme.primaryContainer)) return scheme.onPrimaryContainer;
        if (Colors.matches(color, scheme.secondaryContainer)) return scheme.onSecondaryContainer;
        if (Colors.matches(color, scheme.tertiaryContainer)) return scheme.onTertiaryContainer;
        if (Colors.matches(color, scheme.errorContainer)) return scheme.onErrorContainer;
        if (Colors.matches(color, scheme.inverseSurface)) return scheme.inverseOnSurface;
        if (Colors.matches(color, scheme.surface)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceVariant)) return scheme.onSurfaceVariant;
        // surfaceBright and all surface container variants pair with onSurface rather than with a
        // role of their own.
        if (Colors.matches(color, scheme.surfaceBright)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceContainer)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceContainerHigh)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceContainerHighest)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceContainerLow)) return scheme.onSurface;
        if (Colors.matches(color, scheme.surfaceContainerLowest)) return scheme.onSurface;
        int i = Colors.marker;
        return Colors.unspecified;
    }

    /**
     * Content color for the given background color, falling back to the local content color.
     */
    public static long currentColor(long color, CoroutineScope3 composer) {
        composer.startGroup(-1680936624);
        TextStyleHolder scheme = (TextStyleHolder) composer.consume(LocalColorScheme);
        long resolved = resolveColor(scheme, color);
        // Only a result equal to 16 takes the fallback. The content color then comes from
        // ContentColorSource.local, read through the composer rather than from the scheme.
        if (resolved == 16) {
            resolved = ((Colors) composer.consume(ContentColorSource.local)).value;
        }
        // endGroup closes the group opened by startGroup. Both run on the single path through this
        // method, so the composer's groups stay balanced.
        composer.endGroup(false);
        return resolved;
    }

    /**
     * Unlike currentColor, this reads the scheme from the composer without opening a group, then
     * delegates to tokenColor.
     */
    public static long currentTokenColor(int token, CoroutineScope3 composer) {
        TextStyleHolder scheme = (TextStyleHolder) composer.consume(LocalColorScheme);
        return tokenColor(scheme, token);
    }

    /**
     * Looks up the scheme color for a color token.
     */
    public static long tokenColor(TextStyleHolder scheme, int token) {
        // The switch uses the value returned by decrementChecked, not the raw token. Values with
        // no case here, such as 11, 12, 15 or 16, and any value beyond 45, return
        // Colors.unspecified.
        switch (MiscUtils.decrementChecked(token)) {
            case 0: return scheme.background;
            case 1: return scheme.error;
            case 2: return scheme.errorContainer;
            case 3: return scheme.inverseOnSurface;
            case 4: return scheme.inversePrimary;
            case 5: return scheme.inverseSurface;
            case 6: return scheme.onBackground;
            case 7: return scheme.onError;
            case 8: return scheme.onErrorContainer;
            case 9: return scheme.onPrimary;
            case 10: return scheme.onPrimaryContainer;
            case 13: return scheme.onSecondary;
            case 14: return scheme.onSecondaryContainer;
            case 17: return scheme.onSurface;
            case 18: return scheme.onSurfaceVariant;
            case 19: return scheme.onTertiary;
            case 20: return scheme.onTertiaryContainer;
            case 23: return scheme.outline;
            case 24: return scheme.outlineVariant;
            case 25: return scheme.primary;
            case 26: return scheme.primaryContainer;
            case 29: return scheme.scrim;
            case 30: return scheme.secondary;
            case 31: return scheme.secondaryContainer;
            case 34: return scheme.surface;
            case 35: return scheme.surfaceBright;
            case 36: return scheme.surfaceContainer;
            case 37: return scheme.surfaceContainerHigh;
            case 38: return scheme.surfaceContainerHighest;
            case 39: return scheme.surfaceContainerLow;
            case 40: return scheme.surfaceContainerLowest;
            case 41: return scheme.surfaceDim;
            case 42: return scheme.surfaceTint;
            case 43: return scheme.surfaceVariant;
            case 44: return scheme.tertiary;
            case 45: return scheme.tertiaryContainer;
            default: return Colors.unspecified;
        }
    }

    /**
     * Each maskable slot takes its constant when its bit in defaultsMask is set, and the caller
     * value otherwise; bits 1 and 2 of extraDefaultsMask govern the last two caller values. Caller
     * values fill the maskable slots in order and skip the fixed ones, so value4 lands in arg5.
     * For defaultsMask 9 (bits 1 and 8), arg0 and arg3 come from constants while value1 and value2
     * come from the caller.
     */
    public static TextStyleHolder create(long value0, long value1, long value2, long value3, long value4, long value5, long value6, long value7, long value8, long value9, long value10, long value11, long value12, long value13, long value14, long value15, long value16, long value17, long value18, long value19, long value20, long value21, long value22, long value23, long value24, long value25, long value26, int defaultsMask, int extraDefaultsMask) {
        long arg0 = (defaultsMask & 1) != 0 ? DurationConstants.durationUpsilon : value0;
        long arg1 = (defaultsMask & 2) != 0 ? DurationConstants.durationKappa : value1;
        long arg2 = (defaultsMask & 4) != 0 ? DurationConstants.durationPhi : value2;
        long arg3 = (defaultsMask & 8) != 0 ? DurationConstants.durationLambda : value3;
        // arg4, arg11, arg12, arg20, arg21, arg28, arg29, arg34 and arg35 never read a caller
        // value or a mask bit; they always take their constant.
        long arg4 = DurationConstants.durationEpsilon;
        long arg5 = (defaultsMask & 32) != 0 ? DurationConstants.durationPsi : value4;
        long arg6 = (defaultsMask & 64) != 0 ? DurationConstants.durationMu : value5;
        long arg7 = (defaultsMask & 128) != 0 ? DurationConstants.durationOmega : value6;
        long arg8 = (defaultsMask & 256) != 0 ? DurationConstants.durationNu : value7;
        long arg9 = (defaultsMask & 512) != 0 ? DurationConstants.durationIotaThree : value8;
        long arg10 = (defaultsMask & 1024) != 0 ? DurationConstants.durationPi : value9;
        long arg11 = DurationConstants.durationKappaTwo;
        long arg12 = DurationConstants.durationRho;
        long arg13 = (defaultsMask & 8192) != 0 ? DurationConstants.durationAlpha : value10;
        long arg14 = (defaultsMask & 16384) != 0 ? DurationConstants.durationEta : value11;
        long arg15 = (defaultsMask & 32768) != 0 ? DurationConstants.durationAlphaTwo : value12;
        long arg16 = (65536 & defaultsMask) != 0 ? DurationConstants.durationXi : value13;
        long arg17 = (131072 & defaultsMask) != 0 ? DurationConstants.durationPiTwo : value14;
        long arg18 = (262144 & defaultsMask) != 0 ? DurationConstants.durationOmicron : value15;
        // Defaults to the resolved first color.
        long arg19 = (524288 & defaultsMask) != 0 ? arg0 : value16;
        long arg20 = DurationConstants.durationZeta;
        long arg21 = DurationConstants.durationDelta;
        long arg22 = (4194304 & defaultsMask) != 0 ? DurationConstants.durationBeta : value17;
        long arg23 = (8388608 & defaultsMask) != 0 ? DurationConstants.durationTheta : value18;
        long arg24 = (16777216 & defaultsMask) != 0 ? DurationConstants.durationGamma : value19;
        long arg25 = (33554432 & defaultsMask) != 0 ? DurationConstants.durationIota : value20;
        long arg26 = (67108864 & defaultsMask) != 0 ? DurationConstants.durationSigma : value21;
        long arg27 = (134217728 & defaultsMask) != 0 ? DurationConstants.durationTau : value22;
        long arg28 = DurationConstants.durationChi;
        long arg29 = DurationConstants.durationBetaTwo;
        long arg30 = (1073741824 & defaultsMask) != 0 ? DurationConstants.durationAlphaThree : value23;
        // Integer.MIN_VALUE tests bit 31, the last bit an int mask has, which is why the two later
        // slots read extraDefaultsMask instead.
        long arg31 = (defaultsMask & Integer.MIN_VALUE) != 0 ? DurationConstants.durationBetaThree : value24;
        long arg32 = (extraDefaultsMask & 1) != 0 ? DurationConstants.durationGammaTwo : value25;
        long arg33 = (extraDefaultsMask & 2) != 0 ? DurationConstants.durationDeltaTwo : value26;
        long arg34 = DurationConstants.durationEtaTwo;
        long arg35 = DurationConstants.durationIotaTwo;
        // Arguments are passed in the order the TextStyleHolder constructor takes them. Here arg35
        // sits between arg29 and arg30, so any reordering of the locals must keep this call's
        // order.
        return new TextStyleHolder(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg35, arg30, arg31, arg32, arg33, arg34);
    }

    static {
        // The factories are wrapped once, at class load, so every read through LocalColorScheme or
        // LocalContentColor uses the same NullableValueMapper instance.
        LocalDefaultFactory dynamicCompositionLocalKt = LocalDefaultFactory.colorScheme;
        LocalColorScheme = new NullableValueMapper(dynamicCompositionLocalKt);
        dynamicCompositionLocalKt = LocalDefaultFactory.contentColor;
        LocalContentColor = new NullableValueMapper(dynamicCompositionLocalKt);
    }
}
