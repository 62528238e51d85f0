package app.core;

/** Stand-in: Compose's MutableState: a state that can be written, recomposing its readers. */
public interface MutableState extends State {
    void setValue(Object value);
}
