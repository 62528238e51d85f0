/*
 * Factory contract that builds a CursorUtils from a long id, a TimeSource and a Sampler.
 */
package app.core;

public interface TimedFactory {
    CursorUtils create(long mediaPeriodId, TimeSource queueContainer, Sampler timeline);
}
