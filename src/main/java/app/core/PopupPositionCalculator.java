/*
 * Deferred callback that asks the popup view's position provider for a position, using the anchor
 * bounds, the window size, the view's parent layout direction and the content size, and stores
 * that position in a shared LongRef.
 */
package app.core;

public final class PopupPositionCalculator extends LambdaBase implements Clock3 {
   public final LongRef result;
   public final OverlayView popupView;
   public final PixelBounds anchorBounds;
   public final long windowSize;
   public final long contentSize;

   public PopupPositionCalculator(LongRef result, OverlayView popupView, PixelBounds anchorBounds, long windowSize, long contentSize) {
      super(0);
      this.result = result;
      this.popupView = popupView;
      this.anchorBounds = anchorBounds;
      this.windowSize = windowSize;
      this.contentSize = contentSize;
   }

   @Override
   public final Object now() {
      OverlayView view = this.popupView;
      long position = view.getPositionProvider().calculatePosition(this.anchorBounds, this.windowSize, view.getParentLayoutDirection(), this.contentSize);
      // The position is passed back through the LongRef rather than the return value, so callers
      // read result.value after now runs.
      this.result.value = position;
      return UnitMarker.INSTANCE;
   }
}
