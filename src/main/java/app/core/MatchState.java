package app.core;

/** The match state a TextMatcher is handed with the range it tests; it has no members. */
public interface MatchState {}
