package app.core;

public interface Provider5 extends ValueProvider {
    Animator createAnimator(AnimatorConfig config);
}
