package app.core;

/** The week report the smart-tools screen shows in its week card (its content comes with the health job). */
public final class WeekReport {
}
