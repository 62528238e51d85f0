/*
 * Gives each server id one random number and then remembers it, so every comparator that shares
 * this instance breaks score ties in the same order. draw is synchronized because the HashMap and
 * the Random are shared by all callers.
 */
package a;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The random source of one selection. Each server id draws its tie-break value once, so every
 * ranking pass that shares this object orders servers of equal score the same way, and a new
 * selection may order them differently.
 */
public final class SelectionRandom {
    private final Random random = new Random();
    private final Map<String, Double> draws = new HashMap<>();

    /** The tie-break value of this server id, in [0, 1), the same on every call. */
    public synchronized double draw(String id) {
        Double value = this.draws.get(id);
        // The first call for an id draws and stores a value, and later calls return the stored
        // one. Sorting needs this, because a comparator whose answers change between calls breaks
        // the sort's contract.
        if (value == null) {
            value = this.random.nextDouble();
            this.draws.put(id, value);
        }
        return value;
    }
}
