/*
 * A singleton with a private constructor, so comparing against INSTANCE by identity is enough.
 */
package app.core;

/** The state LambdaAdapter kind 11 puts in place of an error once the input is edited. */
public final class NoError {
    public static final NoError INSTANCE = new NoError();

    private NoError() {
    }
}
