package app.core;

/** Stand-in: Arrangement.spacedBy(dp) under the callers' name (see Spacing). */
public class LayoutLambda extends Spacing {
    public LayoutLambda(float space) {
        super(space);
    }
}
