package app.core;

/**
 * AegisSoleApp's companion object.
 */
public final class AppCompanion {
}
