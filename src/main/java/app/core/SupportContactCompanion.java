package app.core;

/** SupportContact's companion object; it holds no members of its own. */
public final class SupportContactCompanion {
}
