package app.core;

/** CatalogPrefsStore's companion; it has no members. */
public final class CatalogPrefsCompanion {}
