package app.core;

/** Stand-in: the animation spec Compose's enter/exit transitions use by default for offsets (a spring). */
public final class TransitionSpec {
    public final SpringSpec spring;

    public TransitionSpec(SpringSpec spring) {
        this.spring = spring;
    }
}
