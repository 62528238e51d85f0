/*
 * Pairs a target Type with a deserializer that reads from DecoderInput.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeConverter {
    Type resolveType();

    Object deserialize(DecoderInput input);
}
