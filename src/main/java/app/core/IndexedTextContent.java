/*
 * Draws one localized error line inside an animated visibility block, looking the message up from
 * the stored key.
 */
package app.core;

import kotlin.jvm.functions.Function3;

/** AnimatedVisibility content of the register form (kind 1): the error text for errorKey. */
public final class IndexedTextContent implements Function3 {
    public final String errorKey;
    public final int kind;

    public IndexedTextContent(String errorKey, int kind) {
        this.errorKey = errorKey;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // The content stays composed while it animates out, after the key has gone.
        if (this.errorKey != null) {
            // The text depends only on errorKey through authErrorMessage; the scope and the
            // incoming flags play no part.
            AuthScreens.ErrorText(AuthScreens.authErrorMessage(this.errorKey, composer), null, false, 3, composer, 0, 6);
        }
        return UnitMarker.INSTANCE;
    }
}
