/*
 * Reports whether the wrapped sink's state is active, reading it afresh on every call.
 */
package app.core;

public final class FlagReader implements FlagSource {
   public final Sink source;

   public FlagReader(Sink source) {
      this.source = source;
   }

   @Override
   public final boolean isSet() {
      return ((SinkBase) this.source).state.active;
   }
}
