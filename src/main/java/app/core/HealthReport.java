package app.core;

/** The health report the smart-tools screen shows in its health card (its content comes with the health job). */
public final class HealthReport {
}
