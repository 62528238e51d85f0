package app.core;

import android.graphics.Color;

/**
 * Stand-in for androidx.activity.EdgeToEdge's default navigation-bar scrims under the callers' name.
 */
public final class ScrimDefaults {
    /** 0xe6ffffff: white at 90%. */
    public static final int LIGHT_SCRIM = Color.argb(0xe6, 0xff, 0xff, 0xff);
    /** 0x801b1b1b: near-black at 50%. */
    public static final int DARK_SCRIM = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private ScrimDefaults() {
    }
}
