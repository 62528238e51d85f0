package app.core;

/**
 * Stand-in: the shrunk holder of rememberScrollState (B) and Modifier.verticalScroll (H), and of three app composables
 * it also names: the points screen's fallback (c) and content (f) (see ScreenContentParts) and the redeem sheet's status
 * line (j, PointsUi.RedeemResultMessage).
 */
public final class bi0 {
    private bi0() {
    }

    public static Object B(Object composer) {
        return ScrollSupport.rememberScrollState(composer);
    }

    public static Na0 H(Object modifier, Object scrollState) {
        return (Na0) ScrollSupport.verticalScroll(modifier, scrollState);
    }

    public static void c(Object padding, Object composer, int changed) {
        ScreenContentPartsKt.pointsFallback(MaterialNodes.composer(composer));
    }

    public static void f(Object padding, com.jalsavik.aegissole.core.points.ClientPoints points, boolean flag, NK0 onNavigate,
            zR onClick, Object composer, int changed) {
        ScreenContentPartsKt.pointsContent(points, MaterialNodes.composer(composer));
    }

    public static void j(RedeemState state, Object composer, int changed) {
        PointsUi.RedeemResultMessage(state, (UiComposer) composer, changed);
    }
}
