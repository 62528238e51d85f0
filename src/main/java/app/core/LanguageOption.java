/*
 * Holds two untyped values in final fields that only the constructor sets. Readers cast each value
 * to the type their use expects, so a wrong cast fails where the value is read.
 */
package app.core;

/**
 * A pair of values. One language the settings offer (SettingsScreenKt.languageOptions): its tag (first; "" follows
 * the system) and the string resource of its name (second), as the language list (LanguageListContent) reads them;
 * the residential exit a consent waits for (LambdaAdapter kind 22): its country code and city.
 */
public final class LanguageOption {
    public final Object first;
    public final Object second;

    public LanguageOption(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
