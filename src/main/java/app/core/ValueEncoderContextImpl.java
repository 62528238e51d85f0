/*
 * Forwards exactly one value to the parent FieldEncoder, under whatever fieldDescriptor and
 * inlined flag are set at the time; a second write throws EncodingException. Booleans are sent
 * through encodeInt as 1 or 0.
 */
package app.core;

import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueWriter {

    public final FieldEncoder encoder;

    /**
     * Set by the caller before writing and passed unchanged to the encoder.
     */
    public FieldDescriptor fieldDescriptor;
    /**
     * Guards the single value; once true, both write methods refuse further input.
     */
    public boolean hasValue = false;
    public boolean inlined = false;

    public ValueEncoderContextImpl(FieldEncoder parent) {
        encoder = parent;
    }

    @Override
    public final ValueWriter name(String value) throws IOException {
        if (hasValue) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        encoder.encode(fieldDescriptor, value, inlined);
        return this;
    }

    @Override
    public final ValueWriter value(boolean value) throws IOException {
        if (hasValue) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        encoder.encodeInt(fieldDescriptor, value ? 1 : 0, inlined);
        return this;
    }
}
