package app.core;

/** Stand-in: the shrunk name of Compose's MutableState (StateHolder implements it). */
public interface uc0 extends JM0 {
    Object getValue();

    void setValue(Object value);
}
