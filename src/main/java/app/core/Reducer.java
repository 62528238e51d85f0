package app.core;

/** What LambdaAdapter kind 14's disposal captures beside its state (nothing builds that kind). */
public interface Reducer {
}
