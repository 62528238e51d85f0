/*
 * Function1 for text placement and selection drawing, with behavior chosen by kind. Kinds 0 and 2
 * place a TextLayout at (x, y), and kind 1 centers it in a box x wide and y tall. Any other kind
 * maps x and y as text offsets, builds the selection path between them and appends it to a
 * PathWrapper. The type of data depends on kind, so the constructor used and the kind must agree.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import android.graphics.Matrix;
import android.graphics.Path;

public final class DrawStep extends ComposeLambdaBase implements Function1 {
    public final Object data;
    public final int x;
    public final int y;
    public final int kind;

    /**
     * This constructor always sets kind 1, the centering mode, and stores x and y as the box width
     * and height.
     */
    public DrawStep(int x, TextLayout layout, int y) {
        super(1);
        this.kind = 1;
        this.x = x;
        this.data = layout;
        this.y = y;
    }

    public DrawStep(Object source, int offset, int limit, int kind) {
        super(1);
        this.kind = kind;
        this.data = source;
        this.x = offset;
        this.y = limit;
    }

    @Override
    public final Object invoke(Object object) {
        switch(this.kind) {
            case 0: {
                DrawCanvas.place(((DrawCanvas)object), ((TextLayout)this.data), this.x, this.y);
                return UnitMarker.INSTANCE;
            }
            case 1: {
                DrawCanvas canvas = (DrawCanvas)object;
                TextLayout layout = (TextLayout)this.data;
                int width = layout.width;
                // Centers horizontally. For a box 101 wide and a layout 60 wide, (101-60)/2 gives
                // 20.5, which rounds to 21. A layout wider than the box gives a negative left.
                int left = MathKt.roundToInt((this.x - width) / 2f);
                int height = layout.height;
                DrawCanvas.place(canvas, layout, left, MathKt.roundToInt((this.y - height) / 2f));
                return UnitMarker.INSTANCE;
            }
            case 2: {
                DrawCanvas.place(((DrawCanvas)object), ((TextLayout)this.data), this.x, this.y);
                return UnitMarker.INSTANCE;
            }
            // In this branch the argument is a SelectionContext, and data must be a PathWrapper
            // that receives the path.
            default: {
                SelectionContext selection = (SelectionContext)object;
                TextLayoutState textState = selection.textState;
                int start = selection.mapOffset(this.x);
                int end = selection.mapOffset(this.y);
                CharSequence text = textState.text;
                // Mapped offsets must satisfy 0 <= start <= end <= text length; anything else goes
                // to Check.fail with both values in the message.
                if(start < 0 || start > end || end > text.length()) {
                    Check.fail("start(" + start + ") or end(" + end + ") is out of range [0.." + text.length() + "], or start > end!");
                }
                Path path = new Path();
                LayoutHolder layoutHolder = textState.layoutHolder;
                layoutHolder.layout.getSelectionPath(start, end, path);
                int topPadding = layoutHolder.topPadding;
                // Applies the layout's top padding only when it is nonzero and the path has
                // content.
                if(topPadding != 0 && !path.isEmpty()) {
                    path.offset(0f, topPadding);
                }
                // x and y of the translation packed into one long, x in the high 32 bits
                long packedOffset = (long) Float.floatToRawIntBits(0f) << 32 | Float.floatToRawIntBits(selection.offset) & 0xffffffffL;
                Matrix matrix = new Matrix();
                // Unpacks the translation, so the path moves 0 horizontally and selection.offset
                // vertically.
                matrix.setTranslate(Float.intBitsToFloat((int) (packedOffset >> 32)),
                        Float.intBitsToFloat((int) (packedOffset & 0xffffffffL)));
                path.transform(matrix);
                PathWrapper target = (PathWrapper)this.data;
                int zeroBits = (int) 0L;
                float dx = Float.intBitsToFloat(zeroBits);
                float dy = Float.intBitsToFloat(zeroBits);
                // The path is appended with a zero extra offset because the matrix has already
                // positioned it.
                target.path.addPath(path, dx, dy);
                return UnitMarker.INSTANCE;
            }
        }
    }
}
