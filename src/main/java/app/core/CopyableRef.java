/*
 * Subclass of UR that also implements E90, passing its constructor argument to UR and exposing the
 * inherited field e through a().
 */
package app.core;

import app.core.E90;
import app.core.UR;
import app.core.YR;

public final class CopyableRef extends UR implements E90 {
   @Override
   public final YR a() {
      return this.e;
   }

   @Override
   public final Object clone() {
      // clone hands off to the inherited f_2 instead of Object.clone.
      return this.f_2();
   }

   public CopyableRef(YR message) {
      super(message);
   }
}
