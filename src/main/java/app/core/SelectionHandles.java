/*
 * Selection-handle constants (square handles 25 wide and 25 tall, and a semantics key for handle
 * info) plus a helper that edits packed offsets.
 */
package app.core;

public abstract class SelectionHandles {
    public static final float HANDLE_WIDTH;
    public static final float HANDLE_HEIGHT;
    public static final SemanticsKey HANDLE_INFO_KEY;

    static {
        HANDLE_WIDTH = 25;
        HANDLE_HEIGHT = HANDLE_WIDTH;
        HANDLE_INFO_KEY = new SemanticsKey("SelectionHandleInfo");
    }

    // Moves a packed (x, y) float offset up by one unit.
    public static final long shiftUp(long offset) {
        // The high 32 bits hold x and the low 32 bits hold y as raw float bits. Masking y before
        // the OR keeps its sign extension out of x.
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) - 1.0F;
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }
}
