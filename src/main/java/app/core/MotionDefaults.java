/*
 * Fixed motion values: durations of 300 and 400, corner radius 16 and no delay, whatever the
 * caller.
 */
package app.core;

public final class MotionDefaults implements MotionSpec {
   @Override
   public final long durationShort() {
      return 300L;
   }

   @Override
   public final long durationMedium() {
      return 400L;
   }

   @Override
   public final float cornerRadius() {
      return 16.0F;
   }

   @Override
   public final long delay() {
      return 0L;
   }
}
