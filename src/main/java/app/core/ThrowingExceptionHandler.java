package app.core;

public final class ThrowingExceptionHandler extends ExceptionHandlerBase {
    @Override
    public final boolean handle(Throwable t) {
        throw null;
    }
}
