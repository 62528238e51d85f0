package app.core;

/**
 * Stand-in: Compose helpers callers reach under this name: the theme's colour scheme and
 * typography, colour packing, and the Image composable (an "image" node with the painter's resource
 * name and content description; scaling, alpha and colour filter are ignored); and install, kotlin's
 * lazy (a value built on first use by the initializer), which the nav controller calls under this name.
 */
public final class Conversions {
    private Conversions() {
    }

    public static kotlin.Lazy install(kotlin.jvm.functions.Function0 initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    public static TextStyleHolder colors(CoroutineScope3 composer) {
        return (TextStyleHolder) composer.consume(LocalKey.COLORS);
    }

    public static TextStyles typography(CoroutineScope3 composer) {
        return (TextStyles) composer.consume(LocalKey.TYPOGRAPHY);
    }

    /** Color(0xAARRGGBB). */
    public static long color(long argb) {
        return Colors.fromLong(argb);
    }

    public static int toArgb(long color) {
        return Colors.toArgb(color);
    }

    public static long fromArgb(int argb) {
        return Colors.fromArgb(argb);
    }

    public static void image(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale,
            float alpha, Object colorFilter, CoroutineScope3 composer, int changed, int defaults) {
        CoroutineScope3.Node node = composer.emit("image");
        node.text = contentDescription;
        if (painter instanceof PainterHandle && ((PainterHandle) painter).name != null) {
            node.semantics.put("painter", ((PainterHandle) painter).name);
        }
        CoroutineScope3.applyModifier(node, modifier);
    }
}
