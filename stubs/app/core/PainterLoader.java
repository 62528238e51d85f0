package app.core;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in: Compose's painterResource: looks the drawable up in the composition's resources. */
public final class PainterLoader {
    private PainterLoader() {
    }

    /** A painter for the drawable; throws, as Compose does, when the resource does not exist. */
    public static PainterHandle painterResource(int resId, CoroutineScope3 composer) {
        Context context = composer.context();
        String name = null;
        // With no context, nothing is looked up here; Compose always resolves the id through
        // LocalContext.
        if (context != null) {
            try {
                name = context.getResources().getResourceEntryName(resId);
            } catch (Resources.NotFoundException e) {
                throw new IllegalArgumentException("Unknown resource id 0x" + Integer.toHexString(resId), e);
            }
        }
        return new PainterHandle(resId, name);
    }
}
