/*
 * Holds a fixed pairing of a Java class with the TypeSerializer given for it.
 */
package app.core;

public final class ClassBinding {
    public final TypeSerializer serializer;
    public final Class type;

    public ClassBinding(Class cls, TypeSerializer typeSerializer) {
        this.serializer = typeSerializer;
        this.type = cls;
    }
}
