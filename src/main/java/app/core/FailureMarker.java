package app.core;

/** A relay attempt that gave no answer (FailureState). */
public interface FailureMarker extends ConsentMarker {
}
