/*
 * Holds the live state of one animated value. The value sits in an observable state holder, while
 * velocity, the frame and finish times and the running flag are plain mutable fields. The
 * converter turns values into vectors and back, both to seed the velocity and to print it in
 * toString.
 */
package app.core;

public final class AnimationState implements ReadableState {
   public final ValueConverter converter;
   public final StateHolder valueState;
   public VectorValue velocity;
   public long lastFrameTimeNanos;
   public long finishedTimeNanos;
   public boolean isRunning;

   // Bit 2 of defaultsMask means no initial velocity was given.
   public AnimationState(ValueConverter converter, Object initialValue, VectorValue initialVelocity, int defaultsMask) {
      // This short form records no frame or finish time yet, using Long.MIN_VALUE for both, and
      // starts not running.
      this(converter, initialValue, (defaultsMask & 4) != 0 ? null : initialVelocity, Long.MIN_VALUE, Long.MIN_VALUE, false);
   }

   public AnimationState(ValueConverter converter, Object initialValue, VectorValue initialVelocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
      this.converter = converter;
      this.valueState = Flows.stateOf(initialValue);
      VectorValue vector;
      // A given velocity goes through FocusDirections.copy. Without one, the initial value is
      // converted to a vector of matching shape and reset() is applied to it.
      if (initialVelocity != null) {
         vector = FocusDirections.copy(initialVelocity);
      } else {
         vector = (VectorValue)converter.toVector.invoke(initialValue);
         vector.reset();
      }

      this.velocity = vector;
      this.lastFrameTimeNanos = lastFrameTimeNanos;
      this.finishedTimeNanos = finishedTimeNanos;
      this.isRunning = isRunning;
   }

   @Override
   public Object getValue() {
      return this.valueState.getValue();
   }

   @Override
   public String toString() {
      return "AnimationState(value=" + this.valueState.getValue() + ", velocity=" + this.converter.fromVector.invoke(this.velocity) + ", isRunning=" + this.isRunning + ", lastFrameTimeNanos=" + this.lastFrameTimeNanos + ", finishedTimeNanos=" + this.finishedTimeNanos + ")";
   }
}
