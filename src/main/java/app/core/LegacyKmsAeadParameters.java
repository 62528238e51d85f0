/*
 * Value type pairing a key URI with a RequestContext variant; equality, hashing and the string
 * form all use both fields.
 */
package app.core;

import java.util.Objects;

public final class LegacyKmsAeadParameters extends AeadKeyParameters {
    public final String keyUri;
    public final RequestContext variant;

    public LegacyKmsAeadParameters(final String keyUri, final RequestContext variant) {
        this.keyUri = keyUri;
        this.variant = variant;
    }

    @Override
    public final boolean hasVariant() {
        // Any variant other than RequestContext.NONE counts as present.
        return this.variant != RequestContext.NONE;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof LegacyKmsAeadParameters)) {
            return false;
        }
        final LegacyKmsAeadParameters legacyKmsAeadParameters = (LegacyKmsAeadParameters) o;
        // The compared object's fields are the receivers, so a null keyUri or variant there throws
        // NullPointerException.
        return legacyKmsAeadParameters.keyUri.equals(this.keyUri) && legacyKmsAeadParameters.variant.equals(this.variant);
    }

    @Override
    public final int hashCode() {
        // Including the class in the hash keeps it apart from other types hashed from the same
        // field values.
        return Objects.hash(LegacyKmsAeadParameters.class, this.keyUri, this.variant);
    }

    @Override
    public final String toString() {
        return "LegacyKmsAead Parameters (keyUri: " + this.keyUri + ", variant: " + this.variant + ")";
    }
}
