package app.core;

import java.util.regex.Matcher;

/**
 * Stand-in: kotlin.text's MatcherMatchResult (one match of Regex.findAll) with the members callers
 * read: the matcher positioned on the match, and the match's range in the input.
 */
public final class RegexMatch {
    public final Matcher matcher;

    public RegexMatch(Matcher matcher) {
        this.matcher = matcher;
    }

    public Range range() {
        return new Range(matcher.start(), matcher.end() - 1);
    }

    /** IntRange with its bounds as fields. */
    public static final class Range {
        public final int start;
        public final int endInclusive;

        public Range(int start, int endInclusive) {
            this.start = start;
            this.endInclusive = endInclusive;
        }
    }
}
