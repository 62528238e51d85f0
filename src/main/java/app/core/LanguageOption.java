package app.core;

/**
 * One language the settings offer (SettingsScreenKt.languageOptions): its tag (first; "" follows the system) and the
 * string resource of its name (second), as the language list (LanguageListContent) reads them.
 */
public final class LanguageOption {
    public final String first;
    public final Integer second;

    public LanguageOption(String first, Integer second) {
        this.first = first;
        this.second = second;
    }
}
