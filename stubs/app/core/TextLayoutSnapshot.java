package app.core;

/** Stand-in: Compose's TextLayoutResult as the key handler's selection editor reads it (no layout here). */
public final class TextLayoutSnapshot {
}
