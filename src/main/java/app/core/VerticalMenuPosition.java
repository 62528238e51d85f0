/*
 * Computes a menu's vertical position from an anchor's bounds: an anchor alignment point, minus a
 * menu alignment point, plus a fixed offset. Instances compare by both alignments and the offset.
 */
package app.core;

public final class VerticalMenuPosition implements MenuPositioner {
  public final VerticalBias menuAlignment;
  public final VerticalBias anchorAlignment;
  public final int offset;

  public VerticalMenuPosition(VerticalBias menuAlignment, VerticalBias anchorAlignment, int offset) {
    this.menuAlignment = menuAlignment;
    this.anchorAlignment = anchorAlignment;
    this.offset = offset;
  }

  @Override
  public final int calculatePosition(IntBounds anchorBounds, long windowSize, int screenWidth) {
    int anchorSize = anchorBounds.height();
    // The anchor point is aligned within the anchor's height and shifted by its top, and the menu
    // point, aligned within screenWidth, is subtracted. For example, top 100, anchor alignment 40,
    // menu alignment 0 and offset 8 give 148.
    return this.anchorAlignment.align(0, anchorSize) + anchorBounds.top
         + (-this.menuAlignment.align(0, screenWidth)) + this.offset;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VerticalMenuPosition)) return false;
    VerticalMenuPosition that = (VerticalMenuPosition) other;
    return this.menuAlignment.equals(that.menuAlignment)
        && this.anchorAlignment.equals(that.anchorAlignment)
        && this.offset == that.offset;
  }

  @Override
  public final int hashCode() {
    // Hashes the two bias floats and the offset. HashUtils.combine folds the anchor bias into the
    // running value, and the offset's hash is added last.
    int result = Float.hashCode(this.menuAlignment.bias) * 31;
    result = HashUtils.combine(this.anchorAlignment.bias, result, 31);
    return Integer.hashCode(this.offset) + result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Vertical(menuAlignment=");
    sb.append(this.menuAlignment);
    sb.append(", anchorAlignment=");
    sb.append(this.anchorAlignment);
    sb.append(", offset=");
    return MiscUtils.appendClosing(sb, this.offset, ')');
  }
}
