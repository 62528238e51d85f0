package app.core;

/** Stand-in: Arrangement.spacedBy(dp) under the callers' name (see Spacing). */
public class SpacedArrangement extends Spacing {
    public SpacedArrangement(float space) {
        super(space);
    }
}
