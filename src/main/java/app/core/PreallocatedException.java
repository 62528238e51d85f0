/*
 * Supplies an exception cheaply: a fresh instance when WRITABLE_STACK_TRACE is set, otherwise one
 * shared instance whose stack trace is emptied once at class load.
 */
package app.core;

public final class PreallocatedException extends StacklessThrowable
{
    public static final PreallocatedException INSTANCE;
    
    public static PreallocatedException getInstance() {
        if (StacklessThrowable.WRITABLE_STACK_TRACE) {
            return new PreallocatedException();
        }
        return PreallocatedException.INSTANCE;
    }
    
    static {
        (INSTANCE = new PreallocatedException()).setStackTrace(StacklessThrowable.EMPTY_STACK);
    }
}
