package app.core;

/**
 * Stand-in for the app's material button composables under this name (PrimaryButton,
 * SecondaryButton, text buttons), the border helper and the ExpandMore icon. Its other meanings
 * (afterMigration, flagEmoji) are not Compose and are not here.
 */
public class EncoderImpl {
    private static VectorImage expandMore;

    /** A filled button with a label; with loading set it shows a progress indicator and takes no clicks. */
    public static void PrimaryButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            long containerColor, long contentColor, Object composer, int changed, int defaults) {
        boolean busy = MaterialNodes.given(defaults, 4) && loading;
        CoroutineScope3.Node node = MaterialNodes.labelButton(MaterialNodes.composer(composer), label, onClick,
                MaterialNodes.given(defaults, 2) ? modifier : null,
                (!MaterialNodes.given(defaults, 3) || enabled) && !busy);
        if (busy) {
            node.children.add(new CoroutineScope3.Node("progress"));
        }
    }

    public static void primaryButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            long containerColor, long contentColor, Object composer, int changed, int defaults) {
        PrimaryButton(label, onClick, modifier, enabled, loading, containerColor, contentColor, composer, changed,
                defaults);
    }

    /** An outlined button with a label. */
    public static void SecondaryButton(String label, Object onClick, Object modifier, boolean enabled, long color,
            Object composer, int changed, int defaults) {
        MaterialNodes.labelButton(MaterialNodes.composer(composer), label, onClick,
                MaterialNodes.given(defaults, 2) ? modifier : null, !MaterialNodes.given(defaults, 3) || enabled);
    }

    /** A text button with a label. */
    public static void textButton(String label, Object onClick, Object modifier, boolean enabled, long color,
            Object composer, int changed, int defaults) {
        SecondaryButton(label, onClick, modifier, enabled, color, composer, changed, defaults);
    }

    public static BorderStroke border(int width, long color) {
        return new BorderStroke(width, color);
    }

    /** Icons.Filled.ExpandMore. */
    public static VectorIcon expandMore() {
        if (expandMore == null) {
            IconBuilder builder = new IconBuilder("Filled.ExpandMore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            PathBuilder path = new PathBuilder();
            path.moveTo(16.59f, 8.59f);
            path.lineTo(12.0f, 13.17f);
            path.lineTo(7.41f, 8.59f);
            path.lineTo(6.0f, 10.0f);
            path.lineToRelative(6.0f, 6.0f);
            path.lineToRelative(6.0f, -6.0f);
            path.close();
            IconBuilder.addPath(builder, path.nodes, null);
            expandMore = builder.build();
        }
        return expandMore;
    }
}
