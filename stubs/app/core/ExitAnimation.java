package app.core;

/** Stand-in: Compose's ExitTransition (its parts; plus combines two). The stand-in animates nothing. */
public final class ExitAnimation {
    public static final ExitAnimation empty = new ExitAnimation(new TransitionParts(null, null, null, null, null, 63));

    public final TransitionParts parts;

    public ExitAnimation(TransitionParts parts) {
        this.parts = parts;
    }

    public ExitAnimation plus(ExitAnimation other) {
        return new ExitAnimation(parts.plus(other.parts));
    }
}
