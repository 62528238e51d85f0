/*
 * Static pass-throughs to Android platform calls that build insets-animation bounds and
 * animations, read historical process exit reasons and set insets on a WindowInsets.Builder, along
 * with an empty method that does nothing.
 */
package app.core;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class InsetsHelpers {
   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static List getHistoricalExitReasons(ActivityManager manager) {
      // A null package name, pid 0 and maxNum 0 request records for all processes of the calling
      // package, with no limit on their number.
      return manager.getHistoricalProcessExitReasons((String)null, 0, 0);
   }

   public static void doNothing() {
   }

   public static void setInsetsCompat(WindowInsets.Builder builder, int type, Insets insets) {
      builder.setInsets(type, insets);
   }
}
