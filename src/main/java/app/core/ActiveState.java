/*
 * Singleton state marker for the active state; its toString gives "Active".
 */
package app.core;

public final class ActiveState implements StateMarker {
   public static final ActiveState INSTANCE = new ActiveState();

   @Override
   public final String toString() {
      return "Active";
   }
}
