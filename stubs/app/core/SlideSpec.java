package app.core;

/** Stand-in: Compose's Slide (the offset lambda and its animation spec). */
public final class SlideSpec {
    public final SlideOffset offset;
    public final Object animationSpec;

    public SlideSpec(SlideOffset offset, Object animationSpec) {
        this.offset = offset;
        this.animationSpec = animationSpec;
    }
}
