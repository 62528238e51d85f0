package app.core;

/**
 * Stand-in: Compose's MutableInteractionSource under the name the callers give it. The callers only
 * hand it on to the composables they restart; the stand-in tracks no presses or focus.
 */
public class InteractionTracker {
}
