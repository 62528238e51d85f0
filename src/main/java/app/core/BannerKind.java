/*
 * These constant names reach the banner card's semantics through name().
 */
package app.core;

/** The kinds of Home's subscription banner. */
public enum BannerKind {
    PaymentFailed,
    Grace,
    Cancelled,
    Trial,
    Reconnecting
}
