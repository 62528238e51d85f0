/*
 * Immutable event carrying one UpdateStatus. equals compares the status by reference identity,
 * while hashCode uses the status's own hashCode, or 0 when it is null. toString prints
 * Finish(notice=...).
 */
package app.core;

public final class FinishEvent {
   public final UpdateStatus notice;

   public FinishEvent(UpdateStatus notice) {
      this.notice = notice;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FinishEvent)) {
         return false;
      } else {
         return this.notice == ((FinishEvent)other).notice;
      }
   }

   public int hashCode() {
      UpdateStatus status = this.notice;
      int hash;
      if (status == null) {
         hash = 0;
      } else {
         hash = status.hashCode();
      }

      return hash;
   }

   public String toString() {
      return "Finish(notice=" + this.notice + ")";
   }
}
