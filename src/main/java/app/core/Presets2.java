/*
 * Two shared StyleHolder constants, each wrapping one factory singleton, created when the class
 * loads.
 */
package app.core;

public abstract class Presets2 {
   public static final StyleHolder PRIMARY_STYLE = new StyleHolder(PrimaryStyleFactory.INSTANCE);
   public static final StyleHolder SECONDARY_STYLE = new StyleHolder(SecondaryStyleFactory.INSTANCE);
}
