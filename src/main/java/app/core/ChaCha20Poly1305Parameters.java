/*
 * Describes a ChaCha20-Poly1305 key setup by its output-prefix variant alone; two instances are
 * equal exactly when they hold the same variant object.
 */
package app.core;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends ParametersBase {
    public final Variant variant;
    public ChaCha20Poly1305Parameters(Variant variant) {
        this.variant = variant;
    }

    /**
     * An id is required for every variant other than NO_PREFIX, including a null variant.
     */
    @Override
    public final boolean hasIdRequirement() {
        Variant noPrefix = Variant.NO_PREFIX;
        return this.variant != noPrefix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ChaCha20Poly1305Parameters)) {
            return false;
        }
        return ((ChaCha20Poly1305Parameters)obj).variant == this.variant;
    }

    /**
     * Puts the class into the hash so the value differs from a hash of the variant alone, while
     * staying consistent with equals.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{ChaCha20Poly1305Parameters.class, this.variant});
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ChaCha20Poly1305 Parameters (variant: ");
        stringBuilder.append(this.variant);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
