package app.core;

/**
 * Stand-in: a callback the screens remember and hand to composables (they only cast to it and pass
 * it on). It declares no method: first-commit Kotlin code also implements Action with a member of
 * its own (EntitlementMapper), so the consumers call the Function0 the object also is.
 */
public interface Action {
}
