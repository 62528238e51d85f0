package app.core;

/** ServerPrefsStore's companion; it has no members. */
public final class ServerPrefsCompanion {}
