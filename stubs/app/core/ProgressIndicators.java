package app.core;

/** Stand-in for material CircularProgressIndicator and LinearProgressIndicator: a progress node. */
public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    /** An indeterminate circular indicator. */
    public static void circular(Object modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Object composer, int changed, int defaults) {
        progress(composer, modifier, null);
    }

    /** An indeterminate linear indicator. */
    public static void linear(Object modifier, long color, int strokeCap, long trackColor, int gap, Object composer,
            int changed, int defaults) {
        progress(composer, modifier, null);
    }

    /** A determinate linear indicator; the node's value is the fraction the progress producer gives. */
    public static void linear(Object progress, Object modifier, long color, long trackColor, int strokeCap,
            float gapSize, Object stopIndicator, Object composer, int changed, int defaults) {
        progress(composer, modifier, MaterialNodes.read(progress));
    }

    /**
     * Colours, stroke widths, caps and gaps are dropped; only the modifier and the progress value
     * reach the node.
     */
    private static void progress(Object composer, Object modifier, Object value) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("progress");
        CoroutineScope3.applyModifier(node, modifier);
        node.value = value;
    }
}
