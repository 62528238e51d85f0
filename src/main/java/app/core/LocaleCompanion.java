package app.core;

/** AppLocale's companion object; its work is AppLocale's static members. */
public final class LocaleCompanion {
}
