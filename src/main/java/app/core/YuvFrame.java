/*
 * Wraps raw image bytes with their format and rotation, rejecting buffers too small for width
 * times height.
 */
package app.core;

import android.graphics.Rect;

public final class YuvFrame {

    public final RawImage data;
    public final int format;
    public final int rotation;
    public Rect cropRect;
    public boolean mirrored;

    public YuvFrame(byte[] bytes, int width, int height, int format, int rotation) {
        this.data = new RawImage(bytes, width, height);
        this.rotation = rotation;
        this.format = format;
        // The RawImage is built before this check; 4x3 needs 12 bytes, so 10 bytes throw.
        if (width * height > bytes.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + "x" + height + " > " + bytes.length);
        }
    }
}
