/*
 * Holds one shared SpringConfig built once at class load with the DEFAULT factory.
 */
package app.core;

public abstract class DefaultOptions {
   public static final SpringConfig DEFAULT_CONFIG;

   static {
      NodeFactoryMethod factory = NodeFactoryMethod.DEFAULT;
      DEFAULT_CONFIG = new SpringConfig(210148896, factory, false);
   }
}
