/*
 * StateSnapshot that never has a snapshot. isEnabled reports the flag given at construction,
 * getSnapshot always returns null, and toString prints Empty{Active} or Empty{New} depending on
 * that flag.
 */
package app.core;

public final class EmptyState implements StateSnapshot {
   public final boolean active;

   public EmptyState(boolean active) {
      this.active = active;
   }

   public boolean isEnabled() {
      return this.active;
   }

   public Snapshot getSnapshot() {
      return null;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("Empty{");
      String label;
      if (this.active) {
         label = "Active";
      } else {
         label = "New";
      }

      builder.append(label);
      builder.append('}');
      return builder.toString();
   }
}
