/*
 * An immutable pair of a finished residential request's key and its outcome, both strings set once
 * in the constructor.
 */
package com.jalsavik.aegissole.core.residential;

/**
 * One entry of the residential terminal ledger: the key of a finished residential request
 * (owner:realtimePort:relay) and its outcome.
 */
public final class StoredResidentialTerminal {
    public final String key;
    public final String outcome;

    public StoredResidentialTerminal(String key, String outcome) {
        this.key = key;
        this.outcome = outcome;
    }
}
