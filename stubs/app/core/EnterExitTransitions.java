package app.core;

/**
 * Stand-in: Compose's EnterExitTransition file: the default offset spec, and fadeIn()/fadeOut()
 * in their default-argument form (a fade part from fully transparent / to it).
 */
public final class EnterExitTransitions {
    public static final TransitionSpec defaultSpec = new TransitionSpec(new SpringSpec(1.0f, 400.0f, null));

    private EnterExitTransitions() {
    }

    public static EnterAnimation defaultEnter(Object animationSpec, int defaults) {
        // animationSpec is ignored, whereas Compose's fadeIn keeps the given spec.
        return new EnterAnimation(new TransitionParts(Float.valueOf(0.0f), null, null, null, null, 62));
    }

    public static ExitAnimation defaultExit(Object animationSpec, int defaults) {
        return new ExitAnimation(new TransitionParts(Float.valueOf(0.0f), null, null, null, null, 62));
    }
}
