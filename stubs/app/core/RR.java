package app.core;

/**
 * Stand-in: another name the shrunk code gives Hilt's GeneratedComponentManagerHolder (see
 * {@link CoroutineHost}); UpdateConfirmationActivity checks that its application is one.
 */
public interface RR extends CoroutineHost {
}
