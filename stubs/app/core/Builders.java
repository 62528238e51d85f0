package app.core;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in: the Compose members callers reach under the name Builders: Modifier materialize (also as
 * materializeModifier, composedModifier, resolveModifier), Modifier.then (attach), and the
 * large-screen check. The name has other, non-Compose meanings (FieldUpdaterAccess extends it), so
 * the class stays open.
 */
public class Builders {
    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }

    public static ModifierFactory materializeModifier(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }

    public static ModifierFactory composedModifier(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }

    public static ModifierFactory resolveModifier(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }

    /** modifier.then(element). */
    public static ModifierFactory attach(Object modifier, Object element) {
        return ModifierFactory.of(modifier).then(element);
    }

    /** True on a TV (its UI mode) and on a screen at least 600dp wide at its narrowest (tablets, large foldables). */
    public static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                || configuration.smallestScreenWidthDp >= 600;
    }

    /** MaterialTheme.typography: the composition's type scale. */
    public static TextStyles typography(CoroutineScope3 composer) {
        return Conversions.typography(composer);
    }

    /** MaterialTheme.colorScheme: the composition's colours. */
    public static TextStyleHolder colors(CoroutineScope3 composer) {
        return Conversions.colors(composer);
    }

    /** Not Compose: the key of a TokenEntry's info (TrafficStoreAction kind 13), its text. */
    public static String keyOf(Object info) {
        return String.valueOf(info);
    }
}
