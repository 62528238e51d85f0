/*
 * Groups the three values that recording one path sample yields, so a caller gets picker, ledger
 * and comparison as one object. Every field is final and set once in the constructor, so a result
 * cannot change after it is built.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathPicker;
import com.jalsavik.aegissole.core.intent.pathquality.SessionPathLedger;

/**
 * The outcome of recording one path sample: the picker (the same one, or the one the comparison
 * moved on; null when there was none), the ledger with the sample, and the comparison that moved
 * the picker, or null when nothing was decided.
 */
public final class PathUpdateResult {
    public final PathPicker picker;
    public final SessionPathLedger ledger;
    public final ChallengerAdvantage advantage;

    public PathUpdateResult(PathPicker picker, SessionPathLedger ledger, ChallengerAdvantage advantage) {
        this.picker = picker;
        this.ledger = ledger;
        this.advantage = advantage;
    }
}
