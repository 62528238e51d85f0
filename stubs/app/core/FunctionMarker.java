package app.core;

/** Stand-in: Kotlin's function marker interface (kotlin.Function) under the shrunk name the function interfaces extend. */
public interface FunctionMarker extends kotlin.Function {
}
