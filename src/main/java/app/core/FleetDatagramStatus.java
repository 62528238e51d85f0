/*
 * Immutable snapshot of 32 long values, from state through viaConfigured, filled by one positional
 * constructor call. The class gives these values value semantics. equals compares every field,
 * hashCode folds every field into one int, and toString prints each one as name=value. All four
 * use the same field order. Adding, removing or reordering a field means changing the constructor,
 * equals, hashCode and toString together, or two snapshots could compare equal yet hash or print
 * differently.
 */
package app.core;

public final class FleetDatagramStatus {
    /**
     * Companion instance created when the class loads; no member of this class uses it.
     */
    public static final FleetDatagramStatusCompanion Companion = new FleetDatagramStatusCompanion();
    /**
     * Every value is a plain long stored exactly as passed. Nothing checks ranges, so zero,
     * negative or Long.MAX_VALUE values are kept as given.
     */
    public final long state;
    public final long tx;
    public final long rx;
    public final long dropsIneligible;
    public final long dropsDown;
    public final long flowLimit;
    public final long eagain;
    public final long crypto;
    public final long replay;
    public final long malformed;
    public final long fallbacks;
    public final long reinit;
    public final long lastRttMs;
    public final long fleet;
    public final long tx443;
    public final long rx443;
    public final long fallback443Flows;
    public final long oversize;
    public final long quota443;

    /**
     * All 32 parameters are longs matched only by position. Swapping two arguments at a call site
     * therefore compiles and silently stores values under the wrong names. This parameter order is
     * also the order used by equals, hashCode and toString.
     */
    public FleetDatagramStatus(long state, long tx, long rx, long dropsIneligible, long dropsDown, long flowLimit,
            long eagain, long crypto, long replay, long malformed, long fallbacks, long reinit,
            long lastRttMs, long fleet, long tx443, long rx443, long fallback443Flows, long oversize,
            long quota443, long initAttempts, long policyState, long adopted, long policySkips, long started,
            long startRetries, long redundantTx, long viaTx, long viaRx, long viaDupDrop, long directDupDrop,
            long viaState, long viaConfigured) {
        this.state = state;
        this.tx = tx;
        this.rx = rx;
        this.dropsIneligible = dropsIneligible;
        this.dropsDown = dropsDown;
        this.flowLimit = flowLimit;
        this.eagain = eagain;
        this.crypto = crypto;
        this.replay = replay;
        this.malformed = malformed;
        this.fallbacks = fallbacks;
        this.reinit = reinit;
        this.lastRttMs = lastRttMs;
        this.fleet = fleet;
        this.tx443 = tx443;
        this.rx443 = rx443;
        this.fallback443Flows = fallback443Flows;
        this.oversize = oversize;
        this.quota443 = quota443;
        this.initAttempts = initAttempts;
        this.policyState = policyState;
        this.adopted = adopted;
        this.policySkips = policySkips;
        this.started = started;
        this.startRetries = startRetries;
        this.redundantTx = redundantTx;
        this.viaTx = viaTx;
        this.viaRx = viaRx;
        this.viaDupDrop = viaDupDrop;
        this.directDupDrop = directDupDrop;
        this.viaState = viaState;
        this.viaConfigured = viaConfigured;
    }
    /**
     * Where a final field sits in the source has no effect on its value, which comes only from the
     * constructor assignment. These six come last in every method below.
     */
    public final long viaTx;
    public final long viaRx;
    public final long viaDupDrop;
    public final long directDupDrop;
    public final long viaState;
    public final long viaConfigured;

    /**
     * These seven follow quota443 in the constructor and in every method below, although they are
     * declared after the via fields.
     */
    public final long initAttempts;
    public final long policyState;
    public final long adopted;
    public final long policySkips;
    public final long started;
    public final long startRetries;
    public final long redundantTx;

    @Override // java.lang.Object
    public final boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }
        if (!(thatObject instanceof FleetDatagramStatus)) {
            return false;
        }
        FleetDatagramStatus fleetDatagramStatus = (FleetDatagramStatus) thatObject;
        if (this.state != fleetDatagramStatus.state) {
            return false;
        }
        if (this.tx != fleetDatagramStatus.tx) {
            return false;
        }
        if (this.rx != fleetDatagramStatus.rx) {
            return false;
        }
        if (this.dropsIneligible != fleetDatagramStatus.dropsIneligible) {
            return false;
        }
        if (this.dropsDown != fleetDatagramStatus.dropsDown) {
            return false;
        }
        if (this.flowLimit != fleetDatagramStatus.flowLimit) {
            return false;
        }
        if (this.eagain != fleetDatagramStatus.eagain) {
            return false;
        }
        if (this.crypto != fleetDatagramStatus.crypto) {
            return false;
        }
        if (this.replay != fleetDatagramStatus.replay) {
            return false;
        }
        if (this.malformed != fleetDatagramStatus.malformed) {
            return false;
        }
        if (this.fallbacks != fleetDatagramStatus.fallbacks) {
            return false;
        }
        if (this.reinit != fleetDatagramStatus.reinit) {
            return false;
        }
        if (this.lastRttMs != fleetDatagramStatus.lastRttMs) {
            return false;
        }
        if (this.fleet != fleetDatagramStatus.fleet) {
            return false;
        }
        if (this.tx443 != fleetDatagramStatus.tx443) {
            return false;
        }
        if (this.rx443 != fleetDatagramStatus.rx443) {
            return false;
        }
        if (this.fallback443Flows != fleetDatagramStatus.fallback443Flows) {
            return false;
        }
        if (this.oversize != fleetDatagramStatus.oversize) {
            return false;
        }
        if (this.quota443 != fleetDatagramStatus.quota443) {
            return false;
        }
        if (this.initAttempts != fleetDatagramStatus.initAttempts) {
            return false;
        }
        if (this.policyState != fleetDatagramStatus.policyState) {
            return false;
        }
        if (this.adopted != fleetDatagramStatus.adopted) {
            return false;
        }
        if (this.policySkips != fleetDatagramStatus.policySkips) {
            return false;
        }
        if (this.started != fleetDatagramStatus.started) {
            return false;
        }
        if (this.startRetries != fleetDatagramStatus.startRetries) {
            return false;
        }
        if (this.redundantTx != fleetDatagramStatus.redundantTx) {
            return false;
        }
        if (this.viaTx != fleetDatagramStatus.viaTx) {
            return false;
        }
        if (this.viaRx != fleetDatagramStatus.viaRx) {
            return false;
        }
        if (this.viaDupDrop != fleetDatagramStatus.viaDupDrop) {
            return false;
        }
        if (this.directDupDrop != fleetDatagramStatus.directDupDrop) {
            return false;
        }
        if (this.viaState != fleetDatagramStatus.viaState) {
            return false;
        }
        // The last comparison is the result, so reaching it means the first 31 fields already
        // matched.
        return this.viaConfigured == fleetDatagramStatus.viaConfigured;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(HashUtils.mix(
                Long.hashCode(this.state) * 31, 31, this.tx), 31, this.rx), 31, this.dropsIneligible),
                31, this.dropsDown), 31, this.flowLimit), 31, this.eagain), 31, this.crypto), 31, this.replay),
                31, this.malformed), 31, this.fallbacks), 31, this.reinit), 31, this.lastRttMs), 31, this.fleet),
                31, this.tx443), 31, this.rx443), 31, this.fallback443Flows), 31, this.oversize),
                31, this.quota443), 31, this.initAttempts), 31, this.policyState), 31, this.adopted),
                31, this.policySkips), 31, this.started), 31, this.startRetries), 31, this.redundantTx),
                31, this.viaTx), 31, this.viaRx), 31, this.viaDupDrop), 31, this.directDupDrop), 31, this.viaState);
        // viaConfigured is added last through Long.hashCode, with no multiplier after it.
        return Long.hashCode(this.viaConfigured) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("FleetDatagramStatus(state=");
        sb.append(this.state);
        sb.append(", tx=");
        sb.append(this.tx);
        sb.append(", rx=");
        sb.append(this.rx);
        sb.append(", dropsIneligible=");
        sb.append(this.dropsIneligible);
        sb.append(", dropsDown=");
        sb.append(this.dropsDown);
        sb.append(", flowLimit=");
        sb.append(this.flowLimit);
        sb.append(", eagain=");
        sb.append(this.eagain);
        sb.append(", crypto=");
        sb.append(this.crypto);
        sb.append(", replay=");
        sb.append(this.replay);
        sb.append(", malformed=");
        sb.append(this.malformed);
        sb.append(", fallbacks=");
        sb.append(this.fallbacks);
        sb.append(", reinit=");
        sb.append(this.reinit);
        sb.append(", lastRttMs=");
        sb.append(this.lastRttMs);
        sb.append(", fleet=");
        sb.append(this.fleet);
        sb.append(", tx443=");
        sb.append(this.tx443);
        sb.append(", rx443=");
        sb.append(this.rx443);
        sb.append(", fallback443Flows=");
        sb.append(this.fallback443Flows);
        sb.append(", oversize=");
        sb.append(this.oversize);
        sb.append(", quota443=");
        sb.append(this.quota443);
        sb.append(", initAttempts=");
        sb.append(this.initAttempts);
        sb.append(", policyState=");
        sb.append(this.policyState);
        sb.append(", adopted=");
        sb.append(this.adopted);
        sb.append(", policySkips=");
        sb.append(this.policySkips);
        sb.append(", started=");
        sb.append(this.started);
        sb.append(", startRetries=");
        sb.append(this.startRetries);
        sb.append(", redundantTx=");
        sb.append(this.redundantTx);
        sb.append(", viaTx=");
        sb.append(this.viaTx);
        sb.append(", viaRx=");
        sb.append(this.viaRx);
        sb.append(", viaDupDrop=");
        sb.append(this.viaDupDrop);
        sb.append(", directDupDrop=");
        sb.append(this.directDupDrop);
        sb.append(", viaState=");
        sb.append(this.viaState);
        sb.append(", viaConfigured=");
        // The final value and the closing parenthesis go through MiscUtils.appendLongAndString,
        // which gets the builder, and its return value is the finished text.
        return MiscUtils.appendLongAndString(this.viaConfigured, ")", sb);
    }
}
