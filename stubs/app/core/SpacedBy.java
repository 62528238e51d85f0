package app.core;

/** Stand-in: Arrangement.spacedBy(dp) under the callers' name (see Spacing). */
public class SpacedBy extends Spacing {
    public SpacedBy(float space) {
        super(space);
    }
}
