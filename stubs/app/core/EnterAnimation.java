package app.core;

/** Stand-in: Compose's EnterTransition (its parts; plus combines two). The stand-in animates nothing. */
public final class EnterAnimation {
    public static final EnterAnimation empty = new EnterAnimation(new TransitionParts(null, null, null, null, null, 63));

    public final TransitionParts parts;

    public EnterAnimation(TransitionParts parts) {
        this.parts = parts;
    }

    public EnterAnimation plus(EnterAnimation other) {
        return new EnterAnimation(parts.plus(other.parts));
    }
}
