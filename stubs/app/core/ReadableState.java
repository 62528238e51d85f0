package app.core;

/** Stand-in: Compose's State under the callers' name ReadableState. */
public interface ReadableState extends State {
}
