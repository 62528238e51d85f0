/*
 * Font choice that holds either a Typeface with style 0, or a style number with a null typeface.
 */
package app.core;

import android.graphics.Typeface;

public final class FontSpec2 {
    public final Typeface typeface;
    public final int style;

    public FontSpec2(Typeface typeface) {
        this.typeface = typeface;
        this.style = 0;
    }

    public FontSpec2(int style) {
        this.typeface = null;
        this.style = style;
    }
}
