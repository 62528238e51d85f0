/*
 * Wraps an Android KeyEvent so that equality, hashing and the text form all follow the wrapped
 * event.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;


public final class KeyEventWrapper {
   public final KeyEvent nativeKeyEvent;

   public KeyEventWrapper(KeyEvent nativeKeyEvent) {
      this.nativeKeyEvent = nativeKeyEvent;
   }

   @Override
   public final boolean equals(Object other) {
      // Anything that is not a KeyEventWrapper, null included, is unequal; two wrappers around
      // null events compare equal.
      if (other instanceof KeyEventWrapper) {
         KeyEvent otherEvent = ((KeyEventWrapper) other).nativeKeyEvent;
         if (Intrinsics.areEqual(this.nativeKeyEvent, otherEvent)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Throws NullPointerException when the wrapped event is null, unlike equals.
      return this.nativeKeyEvent.hashCode();
   }

   @Override
   public final String toString() {
      return "KeyEvent(nativeKeyEvent=" + this.nativeKeyEvent + ")";
   }
}
