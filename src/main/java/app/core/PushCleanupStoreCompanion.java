package app.core;

/** PushCleanupStore's companion; it has no members. */
public final class PushCleanupStoreCompanion {
}
