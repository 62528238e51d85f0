package app.core;

/**
 * Stand-in: Compose's snapshot state (mutableStateOf, mutableIntStateOf): an observable
 * {@link CoroutineScope3.StateCell} under every alias the callers give a state. A composition that
 * reads it is composed again after a write that changes it.
 */
public class StateHolder extends CoroutineScope3.StateCell
        implements State, ReadableState, MutableState, MutableValue, StateValue, MutableStateValue, CollectedState, StateCell,
        ValueSetter, uc0, JM0 {

    public StateHolder(Object initial) {
        super(initial);
    }

    /** The value as an int (mutableIntStateOf's reading). */
    public int getIntValue() {
        // A held null or non-number throws here, whereas Compose's int state can hold only an int.
        return ((Number) getValue()).intValue();
    }

    public void setIntValue(int value) {
        setValue(value);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + getValue() + ")";
    }
}
