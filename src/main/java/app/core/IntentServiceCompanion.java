package app.core;

/**
 * IntentService's companion object; the service creates it once and keeps nothing in it.
 */
public final class IntentServiceCompanion {
}
