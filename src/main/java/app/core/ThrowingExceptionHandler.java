/*
 * Exception handler whose handle never returns normally: it rethrows the given throwable
 * unchanged, checked or not, because the generic cast is erased at runtime.
 */
package app.core;

public final class ThrowingExceptionHandler extends ExceptionHandlerBase {
    @Override
    public final boolean handle(Throwable t) {
        ThrowingExceptionHandler.<RuntimeException>sneakyThrow(t);
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
