package app.core;

/** What the subscription banner on Home shows: payment failed, grace, cancelled, trial or reconnecting. */
public interface Banner {
}
