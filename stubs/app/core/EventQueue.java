package app.core;

/** Stand-in: Compose's MutableVector of the focus owner's pending focus events (ActionHandler2 case 1). */
public final class EventQueue extends java.util.ArrayList<Object> {
}
