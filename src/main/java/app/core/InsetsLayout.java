/*
 * Layout modifier that pads its child by insets. updateModifierLocals reads the insets that
 * enclosing modifiers publish under InsetLocals.KEY. It combines them with this instance's own
 * paddingValues and stores the results in two state holders. Measuring reads insetsState, so outer
 * insets count only once the locals update has run; before that, only paddingValues applies.
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InsetsLayout implements MeasureNode, LocalsConsumer, LocalsProvider {
   public final InsetValues paddingValues;
   public final StateHolder insetsState;
   public final StateHolder placementState;

   public InsetsLayout(InsetValues paddingValues) {
      super();
      this.paddingValues = paddingValues;
      this.insetsState = Flows.stateOf(this.paddingValues);
      this.placementState = Flows.stateOf(this.paddingValues);
   }

   public LayoutResult newCall(MeasureContext measureScope, MeasurableItem measurable, long constraints) {
      StateHolder insets = this.insetsState;
      int leftInset = ((InsetValues)insets.getValue()).calculateLeftPadding(measureScope, measureScope.getLayoutDirection());
      int topInset = ((InsetValues)insets.getValue()).calculateTopPadding(measureScope);
      int rightInset = ((InsetValues)insets.getValue()).calculateRightPadding(measureScope, measureScope.getLayoutDirection());
      int bottomInset = ((InsetValues)insets.getValue()).calculateBottomPadding(measureScope);
      int horizontalInset = leftInset + rightInset;
      int verticalInset = topInset + bottomInset;
      // Child constraints shrink by the summed insets on each axis. For example, left 8 and right
      // 8 with a maximum width of 100 let the child be up to 84 wide.
      long innerConstraints = ConstraintMath.offset(-horizontalInset, -verticalInset, constraints);
      MeasuredLayout placeable = measurable.measure(innerConstraints);
      // The insets are added back and the size is clamped into the original constraints, so an
      // 84-wide child reports a width of 100 and never exceeds the maximum.
      int width = ConstraintMath.constrainWidth(placeable.width + horizontalInset, constraints);
      int height = ConstraintMath.constrainHeight(placeable.height + verticalInset, constraints);
      // The left and top insets are passed to the placer as the child's offset.
      LayoutResult result = measureScope.layout(width, height, MapsKt.emptyMap(), new InsetPlacer(placeable, leftInset, topInset, 0));
      return result;
   }

   public void updateModifierLocals(LocalsScope scope) {
      InsetValues consumed = (InsetValues)scope.readModifierLocal(InsetLocals.KEY);
      InsetValues own = this.paddingValues;
      // CombinedInsets takes this instance's padding first and the outer insets second, while
      // RemainingInsets takes them in the reverse order.
      CombinedInsets combined = new CombinedInsets(own, consumed);
      this.insetsState.setValue(combined);
      RemainingInsets remaining = new RemainingInsets(consumed, own);
      this.placementState.setValue(remaining);
   }

   /**
    * Equality looks only at paddingValues, so two instances with equal padding compare equal even
    * when their stored states differ.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InsetsLayout)) {
         return false;
      } else {
         return Intrinsics.areEqual(((InsetsLayout)other).paddingValues, this.paddingValues);
      }
   }

   public int hashCode() {
      return this.paddingValues.hashCode();
   }
}
