/*
 * Pairs a set of keys with an integer kind in two public final fields, kept exactly as passed in.
 */
package app.core;

import java.util.Set;

/** The keys a cleanup store's update keeps or drops (LambdaAdapter kind 17; nothing builds that kind). */
public final class SetFilter {
    public final Set keys;
    public final int kind;

    public SetFilter(Set keys, int kind) {
        this.keys = keys;
        this.kind = kind;
    }
}
