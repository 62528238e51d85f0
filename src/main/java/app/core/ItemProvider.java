/*
 * Supplies a NoiseSampler for a given integer position.
 */
package app.core;

public interface ItemProvider {
    NoiseSampler get(int i);
}
