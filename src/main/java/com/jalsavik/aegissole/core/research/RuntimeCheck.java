package com.jalsavik.aegissole.core.research;

/** The research runtime's check of a connect attempt (ConnectRequest's researchRuntimeCheck); no built file makes one. */
public final class RuntimeCheck {
}
