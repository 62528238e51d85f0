package app.core;

/**
 * A pair of callbacks, one for an exception and one for a result, each returning a boolean.
 */
public interface ResultHandler {
    boolean handleError(Exception error);

    boolean handleResult(ResultValue result);
}
