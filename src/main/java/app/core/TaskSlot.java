/*
 * Holds a mutable value together with the TaskHandle and index it belongs to; the owner and index
 * are final.
 */
package app.core;

public final class TaskSlot {
    public final TaskHandle owner;
    public final int index;
    public Object value;

    public TaskSlot(TaskHandle owner, int index, Object value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }
}
