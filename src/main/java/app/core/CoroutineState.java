/*
 * Three states a coroutine step can report: suspended, undecided or resumed.
 */
package app.core;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
