package app.core;

/** Stand-in: ServiceController's item source (ActionHandler2 case 0 only tests it for null). */
public final class ItemSource {
}
