/*
 * Interface whose only member is the Companion constant DispatcherDefaults.INSTANCE.
 */
package app.core;

public interface Dispatcher2 {
    public static final DispatcherDefaults Companion = DispatcherDefaults.INSTANCE;
}
