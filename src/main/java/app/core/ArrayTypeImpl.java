/*
 * Represents a generic array type built from a component type, so it can be used wherever
 * java.lang.reflect expects a GenericArrayType. It is equal to any GenericArrayType that
 * Closer.typesEqual accepts. Its hash comes from the component alone, and its printed name is the
 * component's name followed by [].
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class ArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public ArrayTypeImpl(Type componentType) {
        this.componentType = componentType;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && Closer.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        return Closer.getTypeName(componentType) + "[]";
    }
}
