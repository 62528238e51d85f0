package app.core;

/**
 * Stand-in: material-icons' Icons.AutoMirrored.Filled.KeyboardArrowRight under the callers' name
 * Chevrons: built once, then the same vector on every call.
 */
public final class Chevrons {
    private static VectorIcon forward;

    private Chevrons() {
    }

    public static VectorIcon forward() {
        if (forward != null) {
            return forward;
        }
        IconBuilder builder = new IconBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        IconPath path = new IconPath();
        path.moveTo(8.59f, 16.59f);
        path.lineTo(13.17f, 12.0f);
        path.lineTo(8.59f, 7.41f);
        path.lineTo(10.0f, 6.0f);
        path.lineToRelative(6.0f, 6.0f);
        path.lineToRelative(-6.0f, 6.0f);
        path.lineToRelative(-1.41f, -1.41f);
        path.close();
        IconBuilder.addPath(builder, path.nodes, new SolidFill(ColorValues.black));
        return forward = builder.build();
    }
}
