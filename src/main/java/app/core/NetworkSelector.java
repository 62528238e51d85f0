/*
 * The five untyped fields are cast to different types by different methods, so what each field
 * must hold depends on which methods an instance is used with. As a network chooser, primary maps
 * networks to their types, secondary and tertiary hold the current network and type, and extra
 * holds a preferred type; the synchronized entry points all end in selectNetwork. As a
 * finder-pattern detector, primary is a bit grid, tertiary a five-slot scratch count array,
 * secondary the list of found centers and extra a listener. Other methods reuse the same fields
 * for nested-scroll dispatch, state-layer drawing, pointer-input processing and list-position
 * tracking.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import android.net.Network;
import android.util.Log;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NetworkSelector {
   public static final Defaults2 EMPTY = new Defaults2();
   public Object extra;
   public boolean enabled;
   public Object primary;
   public Object tertiary;
   public Object secondary;

   /**
    * Sets up the interaction role. primary supplies thresholds through now(), tertiary is the
    * animated alpha that drawStateLayer reads and that starts at zero, and secondary is the list
    * of active interactions kept by handleInteraction.
    */
   public NetworkSelector(Clock3 provider, boolean enabled) {
      this.enabled = enabled;
      this.primary = (ComposeLambdaBase) provider;
      this.tertiary = KotlinRuntime.animatable(0.0F);
      this.secondary = new ArrayList<>();
   }

   /**
    * Leaves every field null or false, so the caller must fill the fields that the methods it uses
    * will cast.
    */
   public NetworkSelector() {
   }

   /**
    * Takes the index just past the fifth run and returns the middle of the third run by
    * subtracting runs five and four and half of run three. With counts {1,1,3,1,1} and end 10, the
    * result is 10 - 1 - 1 - 1.5 = 6.5.
    */
   public static float centerFromEnd(int[] stateCount, int end) {
      return end - stateCount[4] - stateCount[3] - stateCount[2] / 2.0F;
   }

   // Checks the 1:1:3:1:1 ratio of the five counted runs.
   public static boolean foundPatternCross(int[] stateCount) {
      // Any empty run rejects the pattern at once.
      int total = 0;
      for (int index = 0; index < 5; index++) {
         int count = stateCount[index];
         if (count == 0) {
            return false;
         }
         total += count;
      }

      // With fewer than 7 pixels in total there is less than one pixel per module. Each outer run
      // must be within half a module of total/7, and the middle run within 1.5 modules of three
      // modules. For {2,2,6,2,2} the total is 14, the module 2 and the variance 1, and every
      // difference is 0, so the result is true.
      if (total >= 7) {
         float moduleSize = total / 7.0F;
         float maxVariance = moduleSize / 2.0F;
         if (Math.abs(moduleSize - stateCount[0]) < maxVariance
            && Math.abs(moduleSize - stateCount[1]) < maxVariance
            && Math.abs(moduleSize * 3.0F - stateCount[2]) < 3.0F * maxVariance
            && Math.abs(moduleSize - stateCount[3]) < maxVariance
            && Math.abs(moduleSize - stateCount[4]) < maxVariance) {
            return true;
         }
      }

      return false;
   }

   /**
    * Squares the axis differences in double precision and skips the square root, which keeps the
    * ordering of true distances.
    */
   public static double squaredDistance(OffsetPoint first, OffsetPoint second) {
      float secondX = second.x;
      double dx = first.x - secondX;
      double dy = first.y - second.y;
      return dy * dy + dx * dx;
   }

   /**
    * Scans the map in insertion order and returns the first Wi-Fi network. Failing that it returns
    * preferred if that network is still in the map, and otherwise the first known network, or null
    * when the map is empty.
    */
   public Object pickFallbackNetwork(Object preferred) {
      LinkedHashMap networks = (LinkedHashMap) this.primary;
      Set entries = networks.entrySet();
      Iterator iterator = ((Iterable) entries).iterator();
      Object wifiNetwork;
      Object match;

      do {
         boolean hasNext = iterator.hasNext();
         // Reset on every pass, so it is still null after the loop unless a Wi-Fi entry ended the
         // loop.
         wifiNetwork = null;
         if (!hasNext) {
            match = null;
            break;
         }

         match = iterator.next();
      } while (((Map.Entry) match).getValue() != NetworkType.Wifi);

      Map.Entry entry = (Map.Entry) match;
      if (entry != null) {
         wifiNetwork = entry.getKey();
      }

      if (wifiNetwork != null) {
         return wifiNetwork;
      }

      if (preferred != null && networks.containsKey(preferred)) {
         return preferred;
      }

      Set keys = networks.keySet();
      return CollectionsKt.firstOrNull((Iterable) keys);
   }

   /**
    * Runs only while nested scrolling is enabled and a type-0 parent exists. extra is the child
    * view that reports the fling. A parent lacking the method throws AbstractMethodError, which is
    * logged and counted as not consumed.
    */
   public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
      if (this.enabled) {
         ViewParent parent = this.getNestedScrollingParent(0);
         if (parent != null) {
            NestedScrollView view = (NestedScrollView) this.extra;
            try {
               return parent.onNestedPreFling(view, velocityX, velocityY);
            } catch (AbstractMethodError error) {
               Log.e("ViewParentCompat",
                  "ViewParent " + parent + " does not implement interface method onNestedPreFling", error);
               return false;
            }
         }
      }

      return false;
   }

   public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
         int[] offsetInWindow, int type, int[] consumed) {
      // Returns true whenever any delta is non-zero and a parent exists. When every delta is zero
      // it zeroes offsetInWindow, if one was given, and returns false.
      if (this.enabled) {
         ViewParent parent = this.getNestedScrollingParent(type);
         if (parent != null) {
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
               NestedScrollView view = (NestedScrollView) this.extra;
               int startX;
               int startY;
               // The view's window position is recorded before dispatch so the movement caused by
               // the parent can be measured afterwards.
               if (offsetInWindow != null) {
                  view.getLocationInWindow(offsetInWindow);
                  startX = offsetInWindow[0];
                  startY = offsetInWindow[1];
               } else {
                  startX = 0;
                  startY = 0;
               }

               int[] consumedOut;
               if (consumed == null) {
                  // With no caller array, tertiary is reused as a lazily created int[2] scratch
                  // buffer and zeroed, so a previous call's values never leak in.
                  if ((int[]) this.tertiary == null) {
                     this.tertiary = new int[2];
                  }

                  consumedOut = (int[]) this.tertiary;
                  consumedOut[0] = 0;
                  consumedOut[1] = 0;
               } else {
                  consumedOut = consumed;
               }

               if (parent instanceof NestedParentV2) {
                  ((NestedParentV2) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedOut);
               } else {
                  // These parents cannot report what they consumed, so all unconsumed distance is
                  // counted as consumed.
                  consumedOut[0] += dxUnconsumed;
                  consumedOut[1] += dyUnconsumed;
                  if (parent instanceof NestedParentV1) {
                     ((NestedParentV1) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                  } else if (type == 0) {
                     try {
                        parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                     } catch (AbstractMethodError error) {
                        Log.e("ViewParentCompat",
                           "ViewParent " + parent + " does not implement interface method onNestedScroll",
                           error);
                     }
                  }
               }

               // Turns offsetInWindow into the view's movement during dispatch. A view at (0,100)
               // before and (0,80) after gives (0,-20).
               if (offsetInWindow != null) {
                  view.getLocationInWindow(offsetInWindow);
                  offsetInWindow[0] -= startX;
                  offsetInWindow[1] -= startY;
               }

               return true;
            }

            if (offsetInWindow != null) {
               offsetInWindow[0] = 0;
               offsetInWindow[1] = 0;
               return false;
            }
         }
      }

      return false;
   }

   /**
    * Draws nothing while the animated alpha is zero. Otherwise it tints the color with that alpha
    * and draws at the given radius, first clipping to the frame's width and height when enabled is
    * set.
    */
   public void drawStateLayer(FrameContext frame, float radius, long color) {
      float alpha = ((Number) ((AnimatedValue) this.tertiary).getValue()).floatValue();
      if (alpha > 0.0F) {
         long tinted = Colors.withAlpha(alpha, color);
         if (this.enabled) {
            CanvasDrawScope2 scope = frame.scope;
            float height = Geometry.getHeight(scope.getSize());
            float width = Geometry.getWidth(scope.getSize());
            RetryAction context = scope.drawContext;
            long previousSize = context.getSize();
            // The save is paired with a restore and a size reset in finally, so a failing draw
            // never leaves the clip or a changed size on the canvas.
            context.getCanvas().save();

            try {
               ((RetryAction) ((TransformScope) context.transform).context).getCanvas().clipRect(0.0F, 0.0F, width, height, 1);
               FrameRenderer.drawArcDefaults(frame, tinted, radius, 0L, null, 124);
            } finally {
               context.getCanvas().restore();
               context.setSize(previousSize);
            }

            return;
         }

         FrameRenderer.drawArcDefaults(frame, tinted, radius, 0L, null, 124);
      }
   }

   public SelectionResult selectNetwork(Object previous, NetworkType previousType, Object next) {
      // A null network or one missing from the map resolves to None.
      NetworkType none = NetworkType.None;
      NetworkType nextType;
      if (next == null || (nextType = (NetworkType) ((LinkedHashMap) this.primary).get(next)) == null) {
         nextType = none;
      }

      // Reports a change only when the new type is not None, a real selection was made before, and
      // either the network or its type differs.
      boolean changed = nextType != none && this.enabled && (!Intrinsics.areEqual(previous, next) || previousType != nextType);
      this.secondary = next;
      this.tertiary = nextType;
      // enabled latches on the first selection that is not None. Because changed reads the old
      // value, that first selection reports no change and later switches do.
      if (nextType != none) {
         this.enabled = true;
      }

      return new SelectionResult(previousType, nextType, changed);
   }

   /**
    * Follows the androidx nested-scroll types: 0 (touch) uses primary, 1 (non-touch) uses
    * secondary, and any other type has no parent.
    */
   public ViewParent getNestedScrollingParent(int type) {
      if (type != 0) {
         if (type != 1) {
            return null;
         }

         return (ViewParent) this.secondary;
      }

      return (ViewParent) this.primary;
   }

   /**
    * Keeps secondary as a stack of active interactions: start events are pushed and end events
    * remove the item they carry. Any other event type returns before any animation work.
    */
   public void handleInteraction(EndState interaction, TaskScope scope) {
      boolean isOpen = interaction instanceof SpecKind;
      ArrayList interactions = (ArrayList) this.secondary;
      if (isOpen) {
         interactions.add(interaction);
      } else if (interaction instanceof CloseEvent) {
         interactions.remove(((CloseEvent) interaction).item);
      } else if (interaction instanceof SpecKind3) {
         interactions.add(interaction);
      } else if (interaction instanceof HideEvent) {
         interactions.remove(((HideEvent) interaction).item);
      } else if (interaction instanceof SpecKind2) {
         interactions.add(interaction);
      } else if (interaction instanceof WrapperAdapter) {
         interactions.remove(((WrapperAdapter) interaction).delegate);
      } else {
         if (!(interaction instanceof ProviderHolder)) {
            return;
         }

         interactions.remove(((ProviderHolder) interaction).provider);
      }

      // Animations start only when the newest active interaction differs from the one stored in
      // extra, so repeated events leave a running animation alone.
      EndState newest = (EndState) CollectionsKt.lastOrNull(interactions);
      if (!Intrinsics.areEqual((EndState) this.extra, newest)) {
         if (newest != null) {
            // Thresholds are read from the provider on every change. An end event yields a target
            // of 0 even while an older interaction remains: with a SpecKind2 still active, closing
            // a SpecKind animates toward 0 using the 45-unit spec of the remaining SpecKind2.
            Thresholds thresholds = (Thresholds) ((Clock3) (ComposeLambdaBase) this.primary).now();
            // The target level follows the incoming interaction, the spec follows the newest one.
            float target = isOpen ? thresholds.openThreshold
               : interaction instanceof SpecKind3 ? thresholds.showThreshold
               : interaction instanceof SpecKind2 ? thresholds.cellularThreshold : 0.0F;
            AnimationType spec = AnimationDefaults.defaultSpec;
            if (!(newest instanceof SpecKind)) {
               if (newest instanceof SpecKind3) {
                  spec = new AnimationType(45, Easing.standard, 2);
               } else if (newest instanceof SpecKind2) {
                  spec = new AnimationType(45, Easing.standard, 2);
               }
            }

            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnterAnimation(this, target, spec, null));
         } else {
            EndState current = (EndState) this.extra;
            // The exit spec depends on the interaction being left: a SpecKind2 gets a 150-unit
            // spec and every other kind gets the default.
            AnimationType spec = !(current instanceof SpecKind) && !(current instanceof SpecKind3) && current instanceof SpecKind2
               ? new AnimationType(150, Easing.standard, 2)
               : AnimationDefaults.defaultSpec;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExitAnimation(this, spec, null));
         }

         // Stored after launching so that the next call compares against the interaction now
         // shown.
         this.extra = newest;
      }
   }

   // Cross-checks a candidate center vertically, horizontally and diagonally before recording it.
   public boolean handlePossibleCenter(int row, int column, int[] stateCount) {
      // The horizontal run total is kept so the vertical and horizontal scans can be checked for
      // size consistency.
      int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
      int centerColumn = (int) centerFromEnd(stateCount, column);
      // The middle run's length caps each outer run, which stops a scan early on long stretches.
      int maxCount = stateCount[2];
      BitGrid image = (BitGrid) this.primary;
      int height = image.height;
      int[] counts = (int[]) this.tertiary;
      // tertiary is the shared scratch counter array and is zeroed before each scan direction.
      Arrays.fill(counts, 0);
      int y;
      // Walks up from the row through set pixels, and then through the light run and the outer
      // dark run above it.
      for (y = row; y >= 0 && image.get(centerColumn, y); y--) {
         counts[2]++;
      }

      float centerX = Float.NaN;
      float centerY;
      // Reaching the top edge inside the centre run rejects the candidate.
      if (y >= 0) {
         for (; y >= 0 && !image.get(centerColumn, y); y--) {
            int count = counts[1];
            if (count > maxCount) {
               break;
            }
            count++;
            counts[1] = count;
         }

         if (y >= 0 && counts[1] <= maxCount) {
            for (; y >= 0 && image.get(centerColumn, y); y--) {
               int count = counts[0];
               if (count > maxCount) {
                  break;
               }
               count++;
               counts[0] = count;
            }

            if (counts[0] <= maxCount) {
               int below;
               // Walks down from the row below the scan line and adds to the same middle count.
               for (below = row + 1; below < height && image.get(centerColumn, below); below++) {
                  counts[2]++;
               }

               if (below != height) {
                  for (; below < height && !image.get(centerColumn, below); below++) {
                     int count = counts[3];
                     // The runs below use >= while the runs above use >, so each lower run must
                     // stay strictly under maxCount.
                     if (count >= maxCount) {
                        break;
                     }
                     count++;
                     counts[3] = count;
                  }

                  if (below != height && counts[3] < maxCount) {
                     for (; below < height && image.get(centerColumn, below); below++) {
                        int count = counts[4];
                        if (count >= maxCount) {
                           break;
                        }
                        count++;
                        counts[4] = count;
                     }

                     int last = counts[4];
                     // The vertical total must be within 40% of the horizontal total, that is
                     // |diff| * 5 < total * 2. For a total of 14 the difference must be under 5.6,
                     // so up to 5.
                     if (last < maxCount
                        && Math.abs(counts[0] + counts[1] + counts[2] + counts[3] + last - stateCountTotal) * 5 < stateCountTotal * 2
                        && foundPatternCross(counts)) {
                        centerY = centerFromEnd(counts, below);
                     } else {
                        centerY = Float.NaN;
                     }
                  } else {
                     centerY = Float.NaN;
                  }
               } else {
                  centerY = Float.NaN;
               }
            } else {
               centerY = Float.NaN;
            }
         } else {
            centerY = Float.NaN;
         }
      } else {
         centerY = Float.NaN;
      }

      if (!Float.isNaN(centerY)) {
         // The horizontal cross-check repeats the same scans along the refined row, starting from
         // the column found before.
         int centerRow = (int) centerY;
         int maxCountHorizontal = stateCount[2];
         int width = image.width;
         Arrays.fill(counts, 0);
         int x;
         for (x = centerColumn; x >= 0 && image.get(x, centerRow); x--) {
            counts[2]++;
         }

         if (x >= 0) {
            for (; x >= 0 && !image.get(x, centerRow); x--) {
               int count = counts[1];
               if (count > maxCountHorizontal) {
                  break;
               }
               count++;
               counts[1] = count;
            }

            if (x >= 0 && counts[1] <= maxCountHorizontal) {
               for (; x >= 0 && image.get(x, centerRow); x--) {
                  int count = counts[0];
                  if (count > maxCountHorizontal) {
                     break;
                  }
                  count++;
                  counts[0] = count;
               }

               if (counts[0] <= maxCountHorizontal) {
                  int right;
                  for (right = centerColumn + 1; right < width && image.get(right, centerRow); right++) {
                     counts[2]++;
                  }

                  if (right != width) {
                     for (; right < width && !image.get(right, centerRow); right++) {
                        int count = counts[3];
                        if (count >= maxCountHorizontal) {
                           break;
                        }
                        count++;
                        counts[3] = count;
                     }

                     if (right != width && counts[3] < maxCountHorizontal) {
                        for (; right < width && image.get(right, centerRow); right++) {
                           int count = counts[4];
                           if (count >= maxCountHorizontal) {
                              break;
                           }
                           count++;
                           counts[4] = count;
                        }

                        int last = counts[4];
                        // Here the bound is tighter, 20%: for a total of 14 the difference must be
                        // under 2.8, so up to 2.
                        if (last < maxCountHorizontal
                           && Math.abs(counts[0] + counts[1] + counts[2] + counts[3] + last - stateCountTotal) * 5 < stateCountTotal
                           && foundPatternCross(counts)) {
                           centerX = centerFromEnd(counts, right);
                        }
                     }
                  }
               }
            }
         }

         if (!Float.isNaN(centerX)) {
            // The diagonal check walks up-left and then down-right from the refined centre. Each
            // of the five runs only has to be non-empty, with no maxCount cap.
            int checkColumn = (int) centerX;
            Arrays.fill(counts, 0);
            int step;
            for (step = 0; centerRow >= step && checkColumn >= step && image.get(checkColumn - step, centerRow - step); step++) {
               counts[2]++;
            }

            if (counts[2] != 0) {
               for (; centerRow >= step && checkColumn >= step && !image.get(checkColumn - step, centerRow - step); step++) {
                  counts[1]++;
               }

               if (counts[1] != 0) {
                  for (; centerRow >= step && checkColumn >= step && image.get(checkColumn - step, centerRow - step); step++) {
                     counts[0]++;
                  }

                  if (counts[0] != 0) {
                     int maxRow = image.height;
                     int maxColumn = image.width;
                     // Down-right starts at offset 1 because the centre pixel was already counted
                     // in the up-left walk.
                     int offset = 1;
                     while (true) {
                        int nextRow = centerRow + offset;
                        if (nextRow >= maxRow) {
                           break;
                        }
                        int nextColumn = checkColumn + offset;
                        if (nextColumn >= maxColumn || !image.get(nextColumn, nextRow)) {
                           break;
                        }
                        counts[2]++;
                        offset++;
                     }

                     while (true) {
                        int nextRow = centerRow + offset;
                        if (nextRow >= maxRow) {
                           break;
                        }
                        int nextColumn = checkColumn + offset;
                        if (nextColumn >= maxColumn || image.get(nextColumn, nextRow)) {
                           break;
                        }
                        counts[3]++;
                        offset++;
                     }

                     if (counts[3] == 0) {
                        return false;
                     }

                     while (true) {
                        int nextRow = centerRow + offset;
                        if (nextRow >= maxRow) {
                           break;
                        }
                        int nextColumn = checkColumn + offset;
                        if (nextColumn >= maxColumn || !image.get(nextColumn, nextRow)) {
                           break;
                        }
                        counts[4]++;
                        offset++;
                     }

                     if (counts[4] == 0) {
                        return false;
                     }

                     int total = 0;
                     for (int index = 0; index < 5; index++) {
                        int count = counts[index];
                        if (count == 0) {
                           return false;
                        }
                        total += count;
                     }

                     if (total < 7) {
                        return false;
                     }

                     float moduleSize = total / 7.0F;
                     // The diagonal tolerance is looser, about 0.75 of a module. For a total of 14
                     // the module is 2 and the variance about 1.5.
                     float maxVariance = moduleSize / 1.333F;
                     if (Math.abs(moduleSize - counts[0]) < maxVariance && Math.abs(moduleSize - counts[1]) < maxVariance
                        && Math.abs(moduleSize * 3.0F - counts[2]) < 3.0F * maxVariance && Math.abs(moduleSize - counts[3]) < maxVariance
                        && Math.abs(moduleSize - counts[4]) < maxVariance) {
                        // The module size comes from the original horizontal run total, not from
                        // the cross-check scans.
                        float estimatedModuleSize = stateCountTotal / 7.0F;
                        int index = 0;
                        ArrayList centers;
                        while (true) {
                           centers = (ArrayList) this.secondary;
                           if (index >= centers.size()) {
                              break;
                           }

                           OffsetPoint center = (OffsetPoint) centers.get(index);
                           // Merges with a stored centre when both coordinates are within one
                           // module and the sizes differ by at most 1 or by at most the stored
                           // size.
                           if (Math.abs(centerY - center.y) <= estimatedModuleSize) {
                              float pointX = center.x;
                              if (Math.abs(centerX - pointX) <= estimatedModuleSize) {
                                 float radius = center.radius;
                                 float difference = Math.abs(estimatedModuleSize - radius);
                                 if (difference <= 1.0F || difference <= radius) {
                                    int steps = center.steps;
                                    int newSteps = steps + 1;
                                    float oldWeight = steps;
                                    float newWeight = newSteps;
                                    // Weighted average by confirmation count. Stored (10,10) with
                                    // size 2 and 1 step, merged with new (12,10) and module 2,
                                    // gives (11,10) with size 2 and 2 steps.
                                    float combinedY = (center.y * oldWeight + centerY) / newWeight;
                                    centers.set(index, new OffsetPoint((pointX * oldWeight + centerX) / newWeight, combinedY,
                                       (oldWeight * radius + estimatedModuleSize) / newWeight, newSteps));
                                    // A merge returns without notifying the listener, which hears
                                    // only about new centres.
                                    return true;
                                 }
                              }
                           }

                           index++;
                        }

                        OffsetPoint point = new OffsetPoint(centerX, centerY, estimatedModuleSize, 1);
                        centers.add(point);
                        PatternListener listener = (PatternListener) this.extra;
                        if (listener != null) {
                           listener.onPointFound(point);
                        }

                        return true;
                     }

                     return false;
                  }
               }
            }
         }
      }

      return false;
   }

   /**
    * True when at least three centres have been seen two or more times and their module sizes
    * agree closely.
    */
   public boolean haveMultiplyConfirmedCenters() {
      ArrayList centers = (ArrayList) this.secondary;
      int max = centers.size();
      int size = centers.size();
      float totalDeviation = 0.0F;
      int confirmedCount = 0;
      int index = 0;
      float totalModuleSize = 0.0F;
      while (index < size) {
         Object item = centers.get(index);
         index++;
         OffsetPoint point = (OffsetPoint) item;
         if (point.steps >= 2) {
            confirmedCount++;
            totalModuleSize += point.radius;
         }
      }

      if (confirmedCount >= 3) {
         // The average divides the confirmed size sum by the count of all centres, and the
         // deviations are summed over all centres. Three confirmed centres of size 2 and nothing
         // else give an average of 2 and a deviation of 0, which is under 6 * 0.05 = 0.3, so the
         // result is true.
         float average = totalModuleSize / max;
         int count = centers.size();
         int position = 0;
         while (position < count) {
            Object item = centers.get(position);
            position++;
            totalDeviation += Math.abs(((OffsetPoint) item).radius - average);
         }

         if (totalDeviation <= totalModuleSize * 0.05F) {
            return true;
         }
      }

      return false;
   }

   public int process(LayoutInput input, FocusController focus, boolean isInBounds) {
      Buffer2 hitResult = (Buffer2) this.extra;
      // enabled works as a reentrancy guard: a nested call returns 0, and finally clears the flag
      // even on failure.
      if (this.enabled) {
         return 0;
      }

      try {
         this.enabled = true;
         SessionResult result = ((PendingStatusBuffer) this.tertiary).produce(input, focus);
         ItemList changes = (ItemList) result.changes;
         // When no pointer is or was pressed, every change is a hover and all of them are
         // hit-tested; otherwise only changes that just went down are hit-tested.
         boolean allHover = true;
         int count = changes.size();
         for (int index = 0; index < count; index++) {
            PeerEntry change = (PeerEntry) changes.valueAt(index);
            if (change.pressed || change.previousPressed) {
               allHover = false;
               break;
            }
         }

         int size = changes.size();
         for (int index = 0; index < size; index++) {
            PeerEntry change = (PeerEntry) changes.valueAt(index);
            if (allHover || PointerChanges.changedToDown(change)) {
               ((Recorder) this.primary).hitTest(change.position, (Buffer2) this.extra, change.type, true);
               if (!hitResult.entries.isEmpty()) {
                  ((Dispatcher) this.secondary).addHitPath(change.id, hitResult, PointerChanges.changedToDown(change));
                  // The shared hit result in extra is cleared after each path is added, so entries
                  // never carry over to the next pointer.
                  hitResult.clear();
               }
            }
         }

         int dispatched = ((Dispatcher) this.secondary).dispatchChanges(result, isInBounds) ? 1 : 0;
         int movementConsumed = 0;
         if (!result.suppressMovementConsumption) {
            int total = changes.size();
            for (int index = 0; index < total; index++) {
               PeerEntry change = (PeerEntry) changes.valueAt(index);
               if (!DurationUtils.packedEquals(PointerChanges.positionChange(change, true), 0L) && change.isConsumed()) {
                  movementConsumed = 1;
                  break;
               }
            }
         }

         // Bit 0 says the changes were dispatched and bit 1 says some moved pointer was consumed.
         // Both together give 3.
         return dispatched | movementConsumed << 1;
      } finally {
         this.enabled = false;
      }
   }

   public void processCancel() {
      // Skipped while process is running. Otherwise it drops the stored previous pointer data,
      // sends cancel to each hit path child, and then empties the children.
      if (!this.enabled) {
         ((ItemList) ((PendingStatusBuffer) this.tertiary).previousData).clear();
         Dispatcher tracker = (Dispatcher) this.secondary;
         NodeVector children = ((NodeParent) tracker.root).children;
         Object[] content = children.content;
         int size = children.size;
         for (int index = 0; index < size; index++) {
            ((HitPathNode) content[index]).dispatchCancel();
         }

         ((NodeParent) tracker.root).children.clear();
      }
   }

   public synchronized SelectionResult setPreferredType(NetworkType type) {
      Object current = this.secondary;
      NetworkType currentType = (NetworkType) this.tertiary;
      NetworkType none = NetworkType.None;
      Object next = null;
      // extra keeps the preferred type, and None clears it. With None, next stays null, so
      // selectNetwork records no network.
      this.extra = type != none ? type : null;
      if (type != none) {
         // The current network is kept if it already has the preferred type. Otherwise the first
         // network of that type is chosen, or else the current one if still known, or else null.
         if (current == null || ((LinkedHashMap) this.primary).get(current) != type) {
            Set entries = ((LinkedHashMap) this.primary).entrySet();
            Iterator iterator = ((Iterable) entries).iterator();
            Object match;
            do {
               if (!iterator.hasNext()) {
                  match = null;
                  break;
               }

               match = iterator.next();
            } while (((Map.Entry) match).getValue() != type);

            Map.Entry entry = (Map.Entry) match;
            Object key;
            if (entry != null && (key = entry.getKey()) != null) {
               next = key;
            } else if (current != null && ((LinkedHashMap) this.primary).containsKey(current)) {
               next = current;
            }
         } else {
            next = current;
         }
      }

      return this.selectNetwork(current, currentType, next);
   }

   public synchronized SelectionResult onNetworkChanged(Network network, NetworkType type) {
      Object candidate = network;
      Object current = this.secondary;
      NetworkType currentType = (NetworkType) this.tertiary;
      NetworkType none = NetworkType.None;
      Object preferredNetwork = null;
      // A None type means the network is gone. It is removed, and if it was the current network
      // the preference is also cleared.
      if (type == none) {
         ((LinkedHashMap) this.primary).remove(network);
         if (Intrinsics.areEqual(network, current)) {
            this.extra = null;
         }
      } else {
         ((LinkedHashMap) this.primary).put(network, type);
      }

      // With a preference, the first network in the map of that type wins.
      NetworkType preferredType = (NetworkType) this.extra;
      if (preferredType != null) {
         Set entries = ((LinkedHashMap) this.primary).entrySet();
         Iterator iterator = ((Iterable) entries).iterator();
         Object match;
         do {
            if (!iterator.hasNext()) {
               match = null;
               break;
            }

            match = iterator.next();
         } while (((Map.Entry) match).getValue() != preferredType);

         Map.Entry entry = (Map.Entry) match;
         if (entry != null) {
            preferredNetwork = entry.getKey();
         }
      }

      if (preferredNetwork == null) {
         // A fresh Wi-Fi network takes over from cellular when no type is preferred.
         if ((NetworkType) this.extra != null || currentType != NetworkType.Cellular || type != NetworkType.Wifi) {
            // Otherwise the current network stays if it is still in the map. If it is gone, the
            // fallback picks the first Wi-Fi network or else the first known one.
            candidate = current != null && ((LinkedHashMap) this.primary).containsKey(current) ? current : this.pickFallbackNetwork(current);
         }
      } else {
         candidate = preferredNetwork;
      }

      return this.selectNetwork(current, currentType, candidate);
   }

   public void updatePosition(int index, int offset) {
      // The index is compared as a float, and any negative index fails the assertion.
      if (!(index >= 0.0F)) {
         Assertions.fail("Index should be non-negative (" + index + ")");
      }

      ((ParcelableIntState) this.primary).setIntValue(index);
      IndexRangeState range = (IndexRangeState) this.extra;
      // The visible window is recomputed only when the index changes. The index is rounded down to
      // a multiple of 30 and a range from that minus 100 (not below 0) to that plus 130 is built:
      // index 75 gives start 60 and 0..190, and index 250 gives 240 and 140..370.
      if (index != range.lastIndex) {
         range.lastIndex = index;
         int start = index / 30 * 30;
         IndexRange slice = ServerSelector.intRangeDownTo(Math.max(start - 100, 0), start + 130);
         range.rangeState.setValue(slice);
      }

      ((ParcelableIntState) this.secondary).setIntValue(offset);
   }
}
