package app.core;

/**
 * MainActivity's companion object (MainActivity.Companion). No caller reads a member of it.
 */
public final class CompanionHolder {
}
