package app.core;

/** The answer to a carrier offer; NOT_APPLICABLE when no carrier lane can take it. */
public enum RoutePolicy {
    NOT_APPLICABLE
}
