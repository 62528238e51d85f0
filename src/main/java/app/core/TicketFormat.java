/*
 * Holds only a static Companion instance with no members; the private constructor keeps the outer
 * class from being instantiated.
 */
package app.core;

/** The residential relay ticket's format: base64 of a version byte, the 8 short-id bytes, then the sealed rest. */
public final class TicketFormat {
    public static final Companion Companion = new Companion();

    private TicketFormat() {
    }

    public static final class Companion {
    }
}
