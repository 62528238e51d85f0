/*
 * Static helper that forwards hotspot coordinates to View.drawableHotspotChanged.
 */
package app.core;

import android.view.View;

public abstract class DrawableHotspots {
    public static void setHotspot(View view, float f, float f2) {
        view.drawableHotspotChanged(f, f2);
    }
}
