package app.core;

/**
 * Unchecked, so callers need not declare it.
 */
public class ValidationException extends IllegalArgumentException {
    public ValidationException(String str) {
        super(str);
    }

    public ValidationException(String str, Throwable th) {
        super(str, th);
    }
}
