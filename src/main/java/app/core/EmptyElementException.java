/*
 * A NoSuchElementException subtype that only passes its message on to the superclass.
 */
package app.core;

import java.util.NoSuchElementException;

public final class EmptyElementException extends NoSuchElementException {
    public EmptyElementException(String str) {
        super(str);
    }
}
