package app.core;

/** The answer of an update check (CheckSuccess: the manifest was accepted). */
public interface CheckResult {
}
