package app.core;

/**
 * Stand-in: Compose Material 3's FilledButtonTokens as the first commit's ButtonDefaults reads them: the container's
 * height in dp and the colour scheme roles (TextStyleHolder.fromToken's numbers) of the label and the disabled
 * container and label.
 */
public final class ButtonTokens {
    public static final float defaultSize = 40;
    /** onPrimary. */
    public static final int labelColor = 9;
    /** onSurface. */
    public static final int disabledContainerColor = 17;
    /** onSurface. */
    public static final int disabledLabelColor = 17;

    private ButtonTokens() {
    }
}
