package app.core;

/**
 * Stand-in for material3's SheetState: whether the sheet skips its half-expanded stop and whether
 * it shows. A sheet shows while it is composed; hide() and show() set the state cell it reads.
 */
public class SheetState {
    public final boolean skipPartiallyExpanded;
    /**
     * Starts shown; Material's SheetState starts Hidden and animates show and hide.
     */
    private final CoroutineScope3.StateCell visible = new CoroutineScope3.StateCell(Boolean.TRUE);

    public SheetState(boolean skipPartiallyExpanded) {
        this.skipPartiallyExpanded = skipPartiallyExpanded;
    }

    public boolean isVisible() {
        return Boolean.TRUE.equals(visible.getValue());
    }

    public void show() {
        visible.setValue(Boolean.TRUE);
    }

    public void hide() {
        visible.setValue(Boolean.FALSE);
    }
}
