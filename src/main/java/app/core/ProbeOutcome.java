package app.core;

/**
 * What one health probe of an auth endpoint found (AuthRouteSelector.probe logs all three parts):
 * its name, a code (an HTTP status, an errno or a failure class) and how long it took.
 */
public interface ProbeOutcome {
    String outcome();

    int code();

    long elapsedMs();
}
