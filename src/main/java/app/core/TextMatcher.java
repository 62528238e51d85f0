/*
 * Tests character sequence input against a MatchState and exposes an associated value.
 */
package app.core;

public interface TextMatcher {
    Object getValue();

    boolean matches(CharSequence charSequence, int i, int i2, MatchState matchState);
}
