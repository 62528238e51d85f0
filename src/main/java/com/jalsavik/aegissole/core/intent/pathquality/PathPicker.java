/*
 * Keeps an immutable state machine that picks between a Baseline and a Challenger network path
 * from timestamped latency samples, and serializes it with kotlinx.serialization. Samples enter
 * through withSample, which trims the path's window and then calls advance with the sample's
 * timestamp as the current time. advance moves through Baseline, Trial, promoted Challenger and
 * Backoff states; verdicts come from challengerWins, which compares medians of the samples that
 * recentSamples keeps. Each transition builds a new picker through copy, whose bitmask chooses
 * which fields carry over, and backoff sets how long the Baseline pause lasts. The nested
 * $serializer writes only fields that differ from their defaults, and the bitmask constructor
 * restores those defaults when reading.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.PathRole;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Decides between two paths, Baseline and Challenger, from measured latencies.
 *
 * <p>This is pure decision logic. It only does math on the samples it is given and on the
 * {@code now} values passed in; nothing reads a real clock, so it can be tested with fixed numbers.
 *
 * <p>It follows a "prove, then switch" rule:
 *
 * <ul>
 *   <li>Start on the Baseline path.
 *   <li>When the Challenger is available and Baseline has enough recent samples, start a trial.
 *   <li>Promote the Challenger only if it compares well over a full window of data.
 *   <li>Otherwise go back to Baseline and wait longer each time (backoff) so timing noise
 *       can&apos;t make it flip back and forth.
 * </ul>
 *
 * <p>Every method returns a new picker and never changes the old one.
 */
@Serializable
public final class PathPicker {
    /**
     * Entry point for the static median helper and for serializer().
     */
    public static final Companion Companion = new Companion();
    /**
     * Per-field serializers indexed like the descriptor elements; slots 0, 4 and 5 stay null
     * because tuning, backoffLevel and challengerAvailable are encoded with serializers named
     * directly in $serializer.
     */
    public static final KSerializer[] serializers;

    /** Thresholds and windows. */
    public final PathPickerTuning tuning;
    /** Current state: which path is chosen and whether a trial is running. */
    public final PathPickerState state;
    /** Recent latency samples for the Baseline path. */
    public final List baselineSamples;
    /** Recent latency samples for the Challenger path. */
    public final List challengerSamples;
    /** Number of backoffs so far; turns into a growing wait. */
    public final int backoffLevel;
    /** While {@code false}, no trial starts from Baseline. */
    public final boolean challengerAvailable;
    /** Optional fixed path; {@code null} when unset. */
    public final PathRole forced;

    static {
        // Both sample lists share one element serializer, assigned inline while building the
        // array.
        PathSample.$serializer sampleSerializer;
        serializers = new KSerializer[]{null, PathPickerState.Companion.serializer(),
                new ArrayListSerializer(sampleSerializer = PathSample.$serializer.INSTANCE),
                new ArrayListSerializer(sampleSerializer), null, null, PathRole.Companion.serializer()};
    }

    /** Deserialization constructor; a cleared bit in {@code mask} means the default value. */
    public PathPicker(int mask, PathPickerTuning tuning, PathPickerState state, List baselineSamples,
            List challengerSamples, int backoffLevel, boolean challengerAvailable, PathRole forced) {
        // Each mask bit matches one descriptor index (bit 1 is element 0, up to bit 0x40 for
        // element 6); these defaults are the same values serialize omits, so an omitted field
        // decodes back to what was written.
        if ((mask & 1) == 0) {
            tuning = PathPickerTuning.DEFAULT;
        }
        this.tuning = tuning;
        if ((mask & 2) == 0) {
            this.state = PathPickerState$Baseline.INSTANCE;
        } else {
            this.state = state;
        }
        int baselineBit = mask & 4;
        // One shared empty list serves as the default for both sample windows.
        EmptyList empty = EmptyList.INSTANCE;
        if (baselineBit == 0) {
            this.baselineSamples = empty;
        } else {
            this.baselineSamples = baselineSamples;
        }
        if ((mask & 8) == 0) {
            this.challengerSamples = empty;
        } else {
            this.challengerSamples = challengerSamples;
        }
        if ((mask & 0x10) == 0) {
            this.backoffLevel = 0;
        } else {
            this.backoffLevel = backoffLevel;
        }
        if ((mask & 0x20) == 0) {
            this.challengerAvailable = false;
        } else {
            this.challengerAvailable = challengerAvailable;
        }
        if ((mask & 0x40) == 0) {
            // The return only skips the final assignment, because forced is the last field.
            this.forced = null;
            return;
        }
        this.forced = forced;
    }

    /**
     * Primary constructor; it rejects null tuning, state or sample lists but accepts a null forced
     * role.
     */
    public PathPicker(PathPickerTuning tuning, PathPickerState state, List baselineSamples,
            List challengerSamples, int backoffLevel, boolean challengerAvailable, PathRole forced) {
        Intrinsics.checkNotNullParameter(tuning, "tuning");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(baselineSamples, "baselineSamples");
        Intrinsics.checkNotNullParameter(challengerSamples, "challengerSamples");
        this.tuning = tuning;
        this.state = state;
        this.baselineSamples = baselineSamples;
        this.challengerSamples = challengerSamples;
        this.backoffLevel = backoffLevel;
        this.challengerAvailable = challengerAvailable;
        this.forced = forced;
    }

    /** Copies {@code pathPicker}; a set bit in {@code mask} keeps the old value of that field. */
    public static PathPicker copy(PathPicker pathPicker, PathPickerState state, List baselineSamples,
            List challengerSamples, int backoffLevel, boolean challengerAvailable, int mask) {
        // Tuning and forced are always taken from the source picker, so mask bits 1 and 0x40 have
        // no effect here.
        PathPickerTuning tuning = pathPicker.tuning;
        // Mask decoding, for example: 117 (0b1110101) keeps tuning, baselineSamples, backoffLevel,
        // challengerAvailable and forced, and replaces state and challengerSamples with the
        // arguments.
        PathPickerState newState = (mask & 2) != 0 ? pathPicker.state : state;
        List newBaseline = (mask & 4) != 0 ? pathPicker.baselineSamples : baselineSamples;
        List newChallenger = (mask & 8) != 0 ? pathPicker.challengerSamples : challengerSamples;
        int newBackoffLevel = (mask & 0x10) != 0 ? pathPicker.backoffLevel : backoffLevel;
        boolean newAvailable = (mask & 0x20) != 0 ? pathPicker.challengerAvailable : challengerAvailable;
        PathRole forced = pathPicker.forced;
        Intrinsics.checkNotNullParameter(tuning, "tuning");
        Intrinsics.checkNotNullParameter(newState, "state");
        Intrinsics.checkNotNullParameter(newBaseline, "baselineSamples");
        Intrinsics.checkNotNullParameter(newChallenger, "challengerSamples");
        return new PathPicker(tuning, newState, newBaseline, newChallenger, newBackoffLevel, newAvailable, forced);
    }

    /**
     * Records one measured sample for {@code path} and re-evaluates.
     *
     * <p>The sample goes into that path&apos;s own window, and only the last {@code windowSize}
     * samples are kept. Challenger samples are only kept while a trial or promotion is running.
     * A non-finite or negative latency is dropped and the picker is returned unchanged.
     *
     * @param path      which path produced this sample
     * @param latency   measured latency; must be finite and non-negative
     * @param timestamp time of the measurement
     */
    public static PathPicker withSample(PathPicker picker, PathRole path, double latency, double timestamp) {
        // The abs check rejects NaN and both infinities, since any comparison with NaN is false;
        // -0.0 passes because -0.0 < 0.0 is false.
        if (Math.abs(latency) <= Double.MAX_VALUE && !(latency < 0.0)) {
            PathSample sample = new PathSample(timestamp, latency, null);
            // Ordinal 0 feeds the Baseline window and ordinal 1 the Challenger window; any other
            // ordinal throws.
            int ordinal = path.ordinal();
            int limit = 1;
            PathPickerTuning tuning = picker.tuning;
            PathPicker updated;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                PathPickerState state = picker.state;
                if (!(state instanceof PathPickerState$Trial) && !(state instanceof PathPickerState$Challenger)) {
                    if (!(state instanceof PathPickerState$Baseline) && !(state instanceof PathPickerState$Backoff)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // In Baseline or Backoff the Challenger sample is discarded, but advance still
                    // runs with this timestamp, so an expired backoff can still end here.
                    updated = picker;
                } else {
                    // A ringCapacity below 1 falls back to a limit of 1, so the window never drops
                    // to zero samples.
                    int windowSize = tuning.ringCapacity;
                    if (windowSize >= 1) {
                        limit = windowSize;
                    }
                    List newSamples = CollectionsKt.plus(picker.challengerSamples, sample);
                    List kept = newSamples;
                    // Drops the oldest entries to keep the newest limit samples: with limit 3 and
                    // 4 samples after the append, drop(1) keeps the last 3. Mask 119 replaces only
                    // challengerSamples.
                    updated = copy(picker, null, null,
                            newSamples.size() > limit ? CollectionsKt.drop(kept, newSamples.size() - limit) : kept, 0,
                            false, 119);
                }
            } else {
                int windowSize = tuning.ringCapacity;
                if (windowSize >= 1) {
                    limit = windowSize;
                }
                List newSamples = CollectionsKt.plus(picker.baselineSamples, sample);
                List kept = newSamples;
                // Mask 123 replaces only baselineSamples; every other field, state included,
                // carries over before advance runs.
                updated = copy(picker, null,
                        newSamples.size() > limit ? CollectionsKt.drop(kept, newSamples.size() - limit) : kept, null, 0,
                        false, 123);
            }
            // The sample's own timestamp serves as "now", so out-of-order timestamps can make
            // recentSamples reject newer samples as being in the future.
            return updated.advance(timestamp);
        }
        return picker;
    }

    /**
     * Advances the state machine.
     *
     * <ol>
     *   <li>An expired backoff goes back to Baseline with an empty Challenger window.
     *   <li>From Baseline, a trial starts if the Challenger is available <b>and</b> Baseline has
     *       enough recent samples.
     *   <li>From a trial, a verdict is taken as soon as the Challenger has enough recent samples:
     *       promoted or backoff. Without enough samples it backs off once the trial duration is over.
     *   <li>From a promoted state, after the cooldown, the paths are compared again when both windows
     *       are full (stay promoted or backoff); otherwise the promotion is renewed.
     * </ol>
     *
     * @param now the current time
     */
    public final PathPicker advance(double now) {
        PathPickerState state = this.state;
        boolean inBackoff = state instanceof PathPickerState$Backoff;
        EmptyList empty = EmptyList.INSTANCE;
        PathPicker picker;
        if (inBackoff) {
            // The backoff ends once now reaches untilEpochSeconds; before that the picker is
            // returned untouched and no other rule is checked.
            if (now < ((PathPickerState$Backoff) state).untilEpochSeconds) {
                return this;
            }
            // Leaving backoff keeps backoffLevel, so the next failure waits twice as long; control
            // then falls through, so a trial can start in the same call.
            picker = copy(this, PathPickerState$Baseline.INSTANCE, null, empty, 0, false, 117);
        } else {
            picker = this;
        }
        PathPickerState current = picker.state;
        // This is always true after the step above, because an unexpired backoff has already
        // returned.
        if (!(current instanceof PathPickerState$Backoff)) {
            boolean onBaseline = current instanceof PathPickerState$Baseline;
            List baseline = picker.baselineSamples;
            PathPickerTuning tuning = picker.tuning;
            if (onBaseline) {
                if (picker.challengerAvailable
                        && picker.recentSamples(baseline, now).size() >= tuning.minBaselineSamples) {
                    // A trial starts with an empty Challenger window, so only samples taken during
                    // this trial can decide it.
                    return copy(picker, new PathPickerState$Trial(now), null, empty, 0, false, 117);
                }
            } else {
                boolean inTrial = current instanceof PathPickerState$Trial;
                List challenger = picker.challengerSamples;
                if (inTrial) {
                    // The verdict waits only on the Challenger count; the Baseline count is not
                    // checked here, and an empty recent Baseline window makes challengerWins
                    // return false and leads to backoff.
                    if (picker.recentSamples(challenger, now).size() >= tuning.minChallengerSamples) {
                        if (picker.challengerWins(now)) {
                            // Mask 109 replaces state and backoffLevel, so a promotion resets the
                            // backoff level to 0 and keeps both sample windows.
                            return copy(picker, new PathPickerState$Challenger(now), null, null, 0, false, 109);
                        }
                        return picker.backoff(now);
                    }
                    // With too few Challenger samples, the trial is abandoned once
                    // trialMaxDurationSeconds have passed since it began.
                    if (now - ((PathPickerState$Trial) current).sinceEpochSeconds >= tuning.trialMaxDurationSeconds) {
                        return picker.backoff(now);
                    }
                } else {
                    if (!(current instanceof PathPickerState$Challenger)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Re-judging happens only once reevaluateIntervalSeconds have passed since
                    // lastJudgedEpochSeconds; before that the promotion stands unchanged.
                    if (!(now - ((PathPickerState$Challenger) current).lastJudgedEpochSeconds < tuning.reevaluateIntervalSeconds)) {
                        boolean challengerFull = picker.recentSamples(challenger, now).size() >= tuning.minChallengerSamples;
                        boolean baselineFull = picker.recentSamples(baseline, now).size() >= tuning.minBaselineSamples;
                        // A re-judgement needs both windows to meet their minimums, unlike the
                        // trial verdict, which checks only the Challenger.
                        if (challengerFull && baselineFull) {
                            if (picker.challengerWins(now)) {
                                // Mask 125 replaces only state, which refreshes
                                // lastJudgedEpochSeconds; backoffLevel is left as it is, unlike on
                                // first promotion.
                                return copy(picker, new PathPickerState$Challenger(now), null, null, 0, false, 125);
                            }
                            return picker.backoff(now);
                        }
                        // Without enough data the promotion is renewed rather than revoked, which
                        // restarts the interval before the next check.
                        return copy(picker, new PathPickerState$Challenger(now), null, null, 0, false, 125);
                    }
                }
            }
        }
        return picker;
    }

    /** Compares the recent windows of both paths: median latency first, then the optional loss values. */
    public final boolean challengerWins(double now) {
        // Both windows are filtered by age at the same now before either median is taken.
        ArrayList recentB = recentSamples(baselineSamples, now);
        ArrayList recentC = recentSamples(challengerSamples, now);
        ArrayList baselineLatencies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recentB, 10));
        int baselineCount = recentB.size();
        int index = 0;
        while (index < baselineCount) {
            Object item = recentB.get(index);
            index++;
            baselineLatencies.add(Double.valueOf(((PathSample) item).ttfbMs));
        }
        Double baselineMedian = Companion.median(baselineLatencies);
        // An empty recent Baseline window gives a null median, and the method returns false.
        if (baselineMedian != null) {
            double baselineValue = baselineMedian;
            ArrayList challengerLatencies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recentC, 10));
            int challengerCount = recentC.size();
            int index2 = 0;
            while (index2 < challengerCount) {
                Object item = recentC.get(index2);
                index2++;
                challengerLatencies.add(Double.valueOf(((PathSample) item).ttfbMs));
            }
            Double challengerMedian = Companion.median(challengerLatencies);
            if (challengerMedian != null) {
                double challengerValue = challengerMedian;
                PathPickerTuning tuning = this.tuning;
                // The Challenger passes latency when its median is at most the Baseline median
                // times ttfbWinRatio; for example, with ratio 0.9 and a Baseline median of 100 ms,
                // 90 passes and 91 fails.
                if (!(challengerValue > baselineValue * tuning.ttfbWinRatio)) {
                    // The second check uses the optional bytesPerSecond values; samples without
                    // one are skipped.
                    ArrayList baselineLoss = new ArrayList<>();
                    int size2 = recentB.size();
                    int index3 = 0;
                    while (index3 < size2) {
                        Object item = recentB.get(index3);
                        index3++;
                        Double loss = ((PathSample) item).bytesPerSecond;
                        if (loss != null) {
                            baselineLoss.add(loss);
                        }
                    }
                    ArrayList challengerLoss = new ArrayList<>();
                    int size3 = recentC.size();
                    int index4 = 0;
                    while (index4 < size3) {
                        Object item = recentC.get(index4);
                        index4++;
                        Double loss = ((PathSample) item).bytesPerSecond;
                        if (loss != null) {
                            challengerLoss.add(loss);
                        }
                    }
                    int baselineLossCount = baselineLoss.size();
                    int minRated = tuning.minThroughputSamples;
                    // This check applies only when both windows hold at least minThroughputSamples
                    // such values; otherwise latency alone decides.
                    if (baselineLossCount >= minRated && challengerLoss.size() >= minRated) {
                        Double baselineLossMedian = Companion.median(baselineLoss);
                        if (baselineLossMedian != null) {
                            double baselineLossValue = baselineLossMedian;
                            Double challengerLossMedian = Companion.median(challengerLoss);
                            if (challengerLossMedian != null
                                    && !(challengerLossMedian >= baselineLossValue * tuning.throughputWinRatio)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Goes back to Baseline for a wait that doubles with each level, capped by {@code backoffMax}. */
    public final PathPicker backoff(double now) {
        int level = this.backoffLevel;
        // The exponent stops at 16 so the factor stays finite, whatever the level.
        double factor = Math.pow(2.0, Math.min(level, 16));
        PathPickerTuning tuning = this.tuning;
        // For example, with a base of 30 s and level 2 the wait is 30 × 4 = 120 s, unless
        // backoffMaxSeconds is smaller.
        double wait = Math.min(tuning.backoffBaseSeconds * factor, tuning.backoffMaxSeconds);
        EmptyList empty = EmptyList.INSTANCE;
        // Mask 101 replaces state, challengerSamples and backoffLevel: the Challenger window is
        // emptied and the level rises by one, while the Baseline window and availability stay.
        return copy(this, new PathPickerState$Backoff(now + wait), null, empty, level + 1, false, 101);
    }

    /** Samples of {@code list} that are not in the future and not older than {@code sampleWindow}. */
    public final ArrayList recentSamples(List list, double now) {
        ArrayList result = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            double timestamp = ((PathSample) element).atEpochSeconds;
            // Both bounds are inclusive; for example, with now 100 and a max age of 60, timestamps
            // 40 and 100 are kept, while 39.9 and 100.5 are not.
            if (timestamp <= now && now - timestamp <= this.tuning.sampleMaxAgeSeconds) {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares every field, sample lists included, so two pickers are equal only with
        // identical windows and states.
        if (this == o) {
            return true;
        }
        if (!(o instanceof PathPicker)) {
            return false;
        }
        PathPicker other = (PathPicker) o;
        if (!Intrinsics.areEqual(tuning, other.tuning)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, other.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(baselineSamples, other.baselineSamples)) {
            return false;
        }
        if (!Intrinsics.areEqual(challengerSamples, other.challengerSamples)) {
            return false;
        }
        if (backoffLevel != other.backoffLevel) {
            return false;
        }
        if (challengerAvailable != other.challengerAvailable) {
            return false;
        }
        return forced == other.forced;
    }

    /** Backs off when a trial or promotion is running; otherwise returns this picker. */
    public final PathPicker backoffIfTrialing(double now) {
        PathRole$Companion companion = PathRole.Companion;
        PathPickerState current = this.state;
        // Only the two Challenger-using states back off; Baseline and Backoff return this picker,
        // and any other state type throws.
        if (!(current instanceof PathPickerState$Trial) && !(current instanceof PathPickerState$Challenger)) {
            if (!(current instanceof PathPickerState$Baseline) && !(current instanceof PathPickerState$Backoff)) {
                throw new NoWhenBranchMatchedException();
            }
            return this;
        }
        // Backing off also raises backoffLevel, so repeated calls lengthen later waits.
        return backoff(now);
    }

    /**
     * Updates whether the Challenger is available. Turning it off returns to Baseline (a running
     * backoff is kept) with an empty Challenger window; turning it on re-evaluates.
     */
    public final PathPicker withChallengerAvailable(double now, boolean available) {
        // Repeating the current value is a no-op and does not even call advance.
        if (available == challengerAvailable) {
            return this;
        }
        if (!available) {
            EmptyList empty = EmptyList.INSTANCE;
            PathPickerState current = this.state;
            // Mask 85 replaces state, challengerSamples and challengerAvailable (false); the
            // Baseline window and backoffLevel are kept.
            return copy(this, !(current instanceof PathPickerState$Backoff) ? PathPickerState$Baseline.INSTANCE : current,
                    null, empty, 0, false, 85);
        }
        // Mask 95 replaces only challengerAvailable; advance can then start a trial right away if
        // the Baseline window is ready.
        return copy(this, null, null, null, 0, true, 95).advance(now);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a 31 multiplier in the same order equals compares them, so equal
        // pickers hash alike.
        int result = tuning.hashCode() * 31;
        result = (state.hashCode() + result) * 31;
        result = HashUtils.combineObject(baselineSamples, result, 31);
        result = HashUtils.combineObject(challengerSamples, result, 31);
        result = HashUtils.combineBoolean(HashUtils.combineInt(backoffLevel, result, 31), 31, challengerAvailable);
        PathRole forced = this.forced;
        // A null forced role adds 0, matching equals, which treats two null roles as equal.
        return result + (forced == null ? 0 : forced.hashCode());
    }

    @Override
    public final String toString() {
        return "PathPicker(tuning=" + tuning + ", state=" + state + ", baselineSamples=" + baselineSamples
                + ", challengerSamples=" + challengerSamples + ", backoffLevel=" + backoffLevel
                + ", challengerAvailable=" + challengerAvailable + ", forced=" + forced + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Declares seven elements, each marked optional (the true flag), so a decoder accepts
            // input that omits any of them.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.intent.pathquality.PathPicker", INSTANCE, 7);
            generated.addElement("tuning", true);
            generated.addElement("state", true);
            generated.addElement("baselineSamples", true);
            generated.addElement("challengerSamples", true);
            generated.addElement("backoffLevel", true);
            generated.addElement("challengerAvailable", true);
            generated.addElement("forced", true);
            descriptor = generated;
        }

        @Override
        public final PathPicker deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] serializers = PathPicker.serializers;
            // Records which elements were present; the bits match those the bitmask constructor
            // tests.
            int mask = 0;
            int backoffLevel = 0;
            boolean challengerAvailable = false;
            PathPickerTuning tuning = null;
            PathPickerState state = null;
            List baselineSamples = null;
            List challengerSamples = null;
            PathRole forced = null;
            boolean reading = true;
            while (reading) {
                // -1 marks the end of the structure; each other index decodes one field and sets
                // its bit.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // The previous value is passed in, so a repeated element is decoded with
                        // the earlier value available for merging.
                        tuning = (PathPickerTuning) input.decodeSerializableElement(descriptor, 0,
                                PathPickerTuning.$serializer.INSTANCE, tuning);
                        mask |= 1;
                        continue;
                    case 1:
                        state = (PathPickerState) input.decodeSerializableElement(descriptor, 1, serializers[1], state);
                        mask |= 2;
                        continue;
                    case 2:
                        baselineSamples = (List) input.decodeSerializableElement(descriptor, 2, serializers[2],
                                baselineSamples);
                        mask |= 4;
                        continue;
                    case 3:
                        challengerSamples = (List) input.decodeSerializableElement(descriptor, 3, serializers[3],
                                challengerSamples);
                        mask |= 8;
                        continue;
                    case 4:
                        backoffLevel = input.decodeIntElement(descriptor, 4);
                        mask |= 0x10;
                        continue;
                    case 5:
                        challengerAvailable = input.decodeBooleanElement(descriptor, 5);
                        mask |= 0x20;
                        continue;
                    case 6:
                        // forced is decoded as nullable, so an explicit null is accepted and still
                        // marks the field as present.
                        forced = (PathRole) input.decodeNullableSerializableElement(descriptor, 6, serializers[6], forced);
                        mask |= 0x40;
                        continue;
                    default:
                        // An index outside 0..6 aborts decoding instead of being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Fields that never appeared still have their zero or null locals here, and the
            // constructor swaps them for defaults using the mask.
            return new PathPicker(mask, tuning, state, baselineSamples, challengerSamples, backoffLevel,
                    challengerAvailable, forced);
        }

        public final void serialize(Encoder encoder, PathPicker value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Companion companion = PathPicker.Companion;
            PathPickerTuning tuning = value.tuning;
            // A field is written only when the format asks for defaults or the value differs from
            // the constructor default, which keeps the output compact and still round-trips.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(tuning, PathPickerTuning.DEFAULT)) {
                output.encodeSerializableElement(descriptor, 0, PathPickerTuning.$serializer.INSTANCE,
                        tuning);
            }
            KSerializer[] serializers = PathPicker.serializers;
            PathPickerState state = value.state;
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(state, PathPickerState$Baseline.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 1, serializers[1], state);
            }
            EmptyList empty = EmptyList.INSTANCE;
            List baselineSamples = value.baselineSamples;
            if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(baselineSamples, empty)) {
                output.encodeSerializableElement(descriptor, 2, serializers[2], baselineSamples);
            }
            List challengerSamples = value.challengerSamples;
            if (output.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(challengerSamples, empty)) {
                output.encodeSerializableElement(descriptor, 3, serializers[3], challengerSamples);
            }
            int backoffLevel = value.backoffLevel;
            if (output.shouldEncodeElementDefault(descriptor, 4) || backoffLevel != 0) {
                output.encodeIntElement(descriptor, 4, backoffLevel);
            }
            boolean challengerAvailable = value.challengerAvailable;
            if (output.shouldEncodeElementDefault(descriptor, 5) || challengerAvailable) {
                output.encodeBooleanElement(descriptor, 5, challengerAvailable);
            }
            PathRole forced = value.forced;
            if (output.shouldEncodeElementDefault(descriptor, 6) || forced != null) {
                // Null is the default for forced, so it is written only when set or when defaults
                // are requested.
                output.encodeNullableSerializableElement(descriptor, 6, serializers[6], forced);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped serializer interface; a value that is not a PathPicker fails
            // the cast.
            serialize(encoder, (PathPicker) o);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] kSerializerArr = PathPicker.serializers;
            KSerializer stateSerializer = kSerializerArr[1];
            KSerializer baselineSerializer = kSerializerArr[2];
            KSerializer challengerSerializer = kSerializerArr[3];
            // forced is the only nullable element, so its enum serializer is wrapped to accept
            // null.
            KSerializer forcedSerializer = BuiltinSerializersKt.getNullable(kSerializerArr[6]);
            return new KSerializer[]{PathPickerTuning.$serializer.INSTANCE, stateSerializer, baselineSerializer,
                    challengerSerializer, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, forcedSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // PathPicker has no type parameters, so there are no argument serializers.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /** Median of the values, or {@code null} for an empty list. */
        public static Double median(ArrayList values) {
            // Callers treat null as "no data", which makes challengerWins fail or skip the check.
            if (values.isEmpty()) {
                return null;
            }
            List sorted = CollectionsKt.sorted(values);
            // For odd sizes middle is the centre index: [5, 1, 3] sorts to [1, 3, 5], giving 3.
            int middle = sorted.size() / 2;
            if (sorted.size() % 2 == 0) {
                // For even sizes the two centre values are averaged: [3, 1, 4, 2] sorts to [1, 2,
                // 3, 4], giving (2 + 3) / 2 = 2.5.
                double lower = ((Number) sorted.get(middle - 1)).doubleValue();
                return (((Number) sorted.get(middle)).doubleValue() + lower) / 2.0;
            }
            // The cast holds because every caller builds the list from Double values.
            return (Double) sorted.get(middle);
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
