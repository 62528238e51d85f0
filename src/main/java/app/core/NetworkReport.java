package app.core;

/** The network report the smart-tools screen shows in its network card (its content comes with the health job). */
public final class NetworkReport {
}
