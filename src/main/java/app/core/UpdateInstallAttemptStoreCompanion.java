package app.core;

/** UpdateInstallAttemptStore's companion: the store's preference file and keys are its own constants. */
public final class UpdateInstallAttemptStoreCompanion {
}
