package app.core;

/** The fleet datagram credential of a connect attempt (ConnectRequest's fleetAuth); no built file reads one. */
public final class FleetAuth {
}
