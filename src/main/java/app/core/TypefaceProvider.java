/*
 * Loads a Typeface for a weight and an int argument, either from the default family or from a
 * given FontFamily.
 */
package app.core;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface loadDefault(FontWeight fontWeight, int i);

    Typeface loadFamily(FontFamily fontFamily, FontWeight fontWeight, int i);
}
