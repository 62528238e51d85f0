/*
 * Copies nine long limits from LimitValues into its own constants once, when this class is first
 * initialized, so callers can read them from here.
 */
package app.core;

public abstract class DefaultLimits {
    public static final long ALPHA;
    public static final long BETA;
    public static final long GAMMA;
    public static final long DELTA;
    public static final long EPSILON;
    public static final long ZETA;
    public static final long ETA;
    public static final long THETA;
    public static final long IOTA;

    static {
        // THETA is read into a local before the other constants and assigned to its field only
        // near the end of the block; the stored value is the one read here.
        long theta = LimitValues.THETA;
        int marker1 = LimitValues.MARKER;
        int marker2 = LimitValues.MARKER;
        // Each field takes the LimitValues constant of the same name.
        ALPHA = LimitValues.ALPHA;
        BETA = LimitValues.BETA;
        GAMMA = LimitValues.GAMMA;
        int marker3 = LimitValues.MARKER;
        int marker4 = LimitValues.MARKER;
        int marker5 = LimitValues.MARKER;
        int marker6 = LimitValues.MARKER;
        int marker7 = LimitValues.MARKER;
        int marker8 = LimitValues.MARKER;
        int marker9 = LimitValues.MARKER;
        int marker10 = LimitValues.MARKER;
        DELTA = LimitValues.DELTA;
        int marker11 = LimitValues.MARKER;
        int marker12 = LimitValues.MARKER;
        int marker13 = LimitValues.MARKER;
        int marker14 = LimitValues.MARKER;
        EPSILON = LimitValues.EPSILON;
        int marker15 = LimitValues.MARKER;
        int marker16 = LimitValues.MARKER;
        ZETA = LimitValues.ZETA;
        int marker17 = LimitValues.MARKER;
        int marker18 = LimitValues.MARKER;
        int marker19 = LimitValues.MARKER;
        int marker20 = LimitValues.MARKER;
        ETA = LimitValues.ETA;
        THETA = theta;
        int marker21 = LimitValues.MARKER;
        IOTA = LimitValues.IOTA;
    }
}
