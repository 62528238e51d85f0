package app.core;

/**
 * Stand-in for the surface and section card composables under this name: layout nodes holding
 * their content. Its other meanings (app rows, cache-control parsing) are not here.
 */
public class KeyCodeMapper {
    public static void Surface(Object modifier, Object shape, long color, boolean outlined, float elevation,
            Object content, Object composer, int changed, int defaults) {
        // shape, color and elevation are dropped here; Compose's Surface clips, fills and shadows
        // its content with them.
        MaterialNodes.container(MaterialNodes.composer(composer), "layout", modifier, content,
                MaterialNodes.COLUMN_SCOPE);
    }

    /** The OEM guide's step row (the holder's app composable; see OemGuideScreen). */
    public static void GuideStepRow(OemStep step, int position, int count, boolean completed, zR onOpen, zR onDone,
            CoroutineScope3 composer, int changed) {
        ScreenContentPartsKt.guideStepRow(step, position, count, completed, onOpen, onDone, composer);
    }

    public static void SectionCard(Object modifier, Object shape, long color, boolean outlined, float elevation,
            Object content, Object composer, int changed, int defaults) {
        Surface(modifier, shape, color, outlined, elevation, content, composer, changed, defaults);
    }
}
