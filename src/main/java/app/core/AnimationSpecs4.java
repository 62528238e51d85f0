/*
 * Holds five shared spring configurations, created once when the class loads and exposed as
 * constants; each pairs an integer value with a spec or preset and passes false as its last
 * argument.
 */
package app.core;

public abstract class AnimationSpecs4 {
   public static final SpringConfig defaultSpring;
   public static final SpringConfig fastSpring;
   public static final SpringConfig slowSpring;
   public static final SpringConfig mediumSpring;
   public static final SpringConfig bouncySpring;

   static {
      // The first two configurations take their second argument from SpringSpec and the other
      // three from SpringPreset.
      defaultSpring = new SpringConfig(-825727335, SpringSpec.PRIMARY, false);
      fastSpring = new SpringConfig(-137817071, SpringSpec.SECONDARY, false);
      slowSpring = new SpringConfig(198498468, SpringPreset.SLOW, false);
      mediumSpring = new SpringConfig(-1222174956, SpringPreset.MEDIUM, false);
      bouncySpring = new SpringConfig(591743601, SpringPreset.BOUNCY, false);
   }
}
