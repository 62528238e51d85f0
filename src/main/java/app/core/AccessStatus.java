package app.core;

/** An account's access status; TrialStatus2 is its trial. It has no members. */
public interface AccessStatus {}
