/*
 * Holds five shared SpringConfig constants. Each is built once in the static initializer from an
 * integer key, a fade, slide or scale content object, and false.
 */
package app.core;

public abstract class StyleKeys {
    public static final SpringConfig ENTER_FADE;
    public static final SpringConfig EXIT_FADE;
    public static final SpringConfig ENTER_SLIDE;
    public static final SpringConfig EXIT_SLIDE;
    public static final SpringConfig ENTER_SCALE;

    static {
        FadeScaleContent fadeEnter = FadeScaleContent.fadeEnter;
        ENTER_FADE = new SpringConfig(2103527011, fadeEnter, false);
        SlideContent slideEnter = SlideContent.slideEnter;
        EXIT_FADE = new SpringConfig(1082200057, slideEnter, false);
        SlideContent slideExit = SlideContent.slideExit;
        ENTER_SLIDE = new SpringConfig(-662062197, slideExit, false);
        FadeScaleContent scaleEnter = FadeScaleContent.scaleEnter;
        EXIT_SLIDE = new SpringConfig(717473719, scaleEnter, false);
        FadeScaleContent scaleExit = FadeScaleContent.scaleExit;
        ENTER_SCALE = new SpringConfig(386630176, scaleExit, false);
    }
}
