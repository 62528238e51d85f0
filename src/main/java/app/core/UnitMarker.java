/*
 * Holds the one shared instance returned by callbacks that have no result, printing as
 * kotlin.Unit.
 */
package app.core;

public final class UnitMarker {
   public static final UnitMarker INSTANCE;

   static {
      UnitMarker instance = new UnitMarker();
      INSTANCE = instance;
   }

   @Override
   public final String toString() {
      return "kotlin.Unit";
   }
}
