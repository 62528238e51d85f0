package app.core;

/** What staging the geodata files ends in (CompleteState: the staged files). */
public interface StageResult {
}
