/*
 * Emits a spacer of the given height into composer, then resolves a string resource through
 * textComposer and returns the text for the caller to draw. The int and float overloads differ
 * only in the height's type.
 */
package app.core;

/**
 * A spacer of the given height (dp) followed by a string resource's text, which the caller shows
 * under it: the sheets put a small gap above their status and hint lines this way.
 */
public final class SpacedStrings {
    private SpacedStrings() {
    }

    public static String spacedString(Object modifier, int heightDp, Object composer, int res, Object textComposer) {
        // The spacer is emitted before the string is read, so in composition order it comes ahead
        // of whatever the caller draws with the text.
        Layouts.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, heightDp));
        return Flows.stringResource(res, MaterialNodes.composer(textComposer));
    }

    /** The same with a fractional height, as the pairing sheet passes its spacings. */
    public static String spacedString(Object modifier, float heightDp, Object composer, int res, Object textComposer) {
        Layouts.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, heightDp));
        return Flows.stringResource(res, MaterialNodes.composer(textComposer));
    }
}
