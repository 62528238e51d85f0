/*
 * Static SpringConfig constants, one for each enter or exit transition. Each is built from an int,
 * a spec value and false.
 */
package app.core;

public abstract class TransitionSpecs {
    public static final SpringConfig fadeIn = new SpringConfig(-241719238, EnterSpec.FADE_IN, false);
    public static final SpringConfig fadeOut = new SpringConfig(1256687425, EnterSpec.FADE_OUT, false);
    public static final SpringConfig scaleIn = new SpringConfig(1810197712, EnterSpec.SCALE_IN, false);
    /**
     * slideIn and expandIn take their spec from ExitSpec, while the other six constants take
     * theirs from EnterSpec.
     */
    public static final SpringConfig slideIn = new SpringConfig(948822869, ExitSpec.SLIDE_IN, false);
    public static final SpringConfig slideOut = new SpringConfig(-798497558, EnterSpec.SLIDE_OUT, false);
    public static final SpringConfig scaleOut = new SpringConfig(-1451056455, EnterSpec.SCALE_OUT, false);
    public static final SpringConfig expandIn = new SpringConfig(-303592450, ExitSpec.EXPAND_IN, false);
    public static final SpringConfig shrinkOut = new SpringConfig(1933292819, EnterSpec.SHRINK_OUT, false);
}
