package androidx.compose.foundation.layout;

import app.core.ModifierFactory;

/** Stand-in: Compose's fillMaxWidth/fillMaxHeight/fillMaxSize element (direction and fraction kept). */
public class FillElement extends ModifierFactory.Element {
    public final String direction;
    public final float fraction;

    public FillElement(String direction, float fraction) {
        super("fillMax" + direction, fraction);
        this.direction = direction;
        this.fraction = fraction;
    }
}
