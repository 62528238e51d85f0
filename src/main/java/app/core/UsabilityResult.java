package app.core;

/** Whether something is usable; UnusableResult is the failure. */
public interface UsabilityResult {}
