package app.core;

/**
 * Stand-in: a name the callers give both the ComposeUiNode setters (NodeOperation) and state holders they read
 * with getValue()/setValue(). A state class implements it and answers those two with its own value; a node
 * setter holds no value.
 */
public interface ValueSetter {
    default Object getValue() {
        throw new UnsupportedOperationException(this + " holds no value");
    }

    default void setValue(Object value) {
        throw new UnsupportedOperationException(this + " holds no value");
    }
}
