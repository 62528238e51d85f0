package app.core;

/** Stand-in for Compose's PathBuilder under another name the callers give it. */
public class PathCommands extends PathBuilder {
}
