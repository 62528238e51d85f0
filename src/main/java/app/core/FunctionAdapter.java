/*
 * One two-argument function whose behavior is chosen by kind, with target holding the single
 * object each branch works on. Most kinds are composable callbacks: they take a composer and an
 * int and pass target to one rendering function with fixed change flags. Kind 6 probes an
 * endpoint's health URL over HTTP and returns a result object carrying the measured latency. Kind
 * 10 is one fold step that checks an element of an emitting coroutine's context against a flow
 * collector's saved context and counts it. Kinds 16 and 17 find the next delimiter in a char
 * sequence and return its index and length as a pair.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;
import com.jalsavik.aegissole.core.points.PointsLedgerEntry;
import com.jalsavik.aegissole.core.points.PointsRules;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FunctionAdapter implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The kind fixed at construction selects the branch; any kind not listed, such as 19 or
        // above, falls to default, which renders a ScreenModel.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The int argument is only null-checked through getClass; the flags passed on come
                // from changedFlags(1) whatever its value, and the other render branches follow
                // the same pattern.
                int changed = IntUtils.changedFlags(1);
                AnnouncementScreens.AnnouncementCard((ClientAnnouncement) this.target, composer, changed);
                return UnitMarker.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = IntUtils.changedFlags(1);
                Closer.provideContext((ContextChain) this.target, composer2, changed2);
                return UnitMarker.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed3 = IntUtils.changedFlags(1);
                CompileKt.renderMarker((MarkerBase) this.target, composer3, changed3);
                return UnitMarker.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed4 = IntUtils.changedFlags(1);
                Closer.renderScope((ScopeBuilder) this.target, composer4, changed4);
                return UnitMarker.INSTANCE;
            case 4:
                Composer composer5 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed5 = IntUtils.changedFlags(1);
                DelayUtils.scheduleDelay((DelayRequest) this.target, composer5, changed5);
                return UnitMarker.INSTANCE;
            case 5:
                Composer composer6 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed6 = IntUtils.changedFlags(1);
                BuiltinSerializers.bindKeyEvents((KeyEventState) this.target, composer6, changed6);
                return UnitMarker.INSTANCE;
            case 6:
                // Probe branch: p1 is the endpoint route and p2 the timeout in milliseconds; p1 is
                // then reused to hold the result returned at the end.
                EndpointRoute endpoint = (EndpointRoute) p1;
                final long timeoutMs = (Long) p2;
                Intrinsics.checkNotNullParameter(endpoint, "endpoint");
                final OkHttpClient client = (OkHttpClient) this.target;
                final Request.Builder eventBus = new Request.Builder();
                // The request URL is kept so a redirect to another URL can be reported as an error
                // even when the final status is 200. The probe asks the endpoint's health URL.
                HttpUrl expectedUrl = endpoint.healthUrl;
                eventBus.url(expectedUrl);
                // Every probe is a plain GET that carries the same fixed apikey header.
                eventBus.addHeader("apikey", "YOUR_SUPABASE_PUBLISHABLE_KEY");
                eventBus.get();
                    Call call = client.newCall(eventBus.build());
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    // The timeout covers the whole call rather than a single socket step; when it
                    // expires, execute throws InterruptedIOException.
                    call.timeout().timeout(timeoutMs, timeUnit);

                    // Start mark in nanoseconds; every result, including timeouts and failures,
                    // records the latency ElapsedClock.since measures from here.
                    long start = System.nanoTime();
                    try {
                        Response response = call.execute();
                        try {
                            int httpStatus = response.code();
                            // Only a 200 whose final URL equals the one requested counts as
                            // success; for example a 503 yields HttpErrorResult(503, latency).
                            if (httpStatus != 200 || !Intrinsics.areEqual(response.request().url(), expectedUrl)) {
                                long latencyMs = ElapsedClock.since(start);
                                p1 = new HttpErrorResult(httpStatus, latencyMs);
                            } else {
                                long latencyMs = ElapsedClock.since(start);
                                p1 = new ProbeSuccess(latencyMs);
                            }
                        } catch (Throwable originalException) {
                            // If anything fails while the response is read, closeFinally closes
                            // it, attaching any close error as suppressed, and the first error is
                            // rethrown.
                            try {
                                throw originalException;
                            } catch (Throwable originalException2) {
                                CloseableKt.closeFinally(response, originalException);
                                throw originalException2;
                            }
                        }
                        // Closed here only on the normal path; on error the catch above has
                        // already closed it.
                        response.close();
                    } catch (InterruptedIOException e) {
                        long missedTime = ElapsedClock.since(start);
                        p1 = new TimeoutResult(missedTime);
                    } catch (IOException e) {
                        // Other IO errors are split by whether the device itself is offline: other
                        // failures get the fixed code 2, offline ones the errno from offlineCode.
                        if (!NetworkErrors.isOfflineError(e)) {
                            long latencyMs = ElapsedClock.since(start);
                            p1 = new ProbeFailure(2, latencyMs);
                        } else {
                            long latencyMs = ElapsedClock.since(start);
                            int timeoutCode = NetworkErrors.offlineCode(e);
                            p1 = new ProbeOffline(timeoutCode, latencyMs);
                        }
                    }

                // Throwables that are not IOExceptions are not caught here and propagate to the
                // caller.
                return p1;
            case 7:
                UiComposer composer7 = (UiComposer) p1;
                ((Integer) p2).getClass();
                int changed7 = IntUtils.changedFlags(1);
                PointsUi.LedgerEntryRow((PointsLedgerEntry) this.target, composer7, changed7);
                return UnitMarker.INSTANCE;
            case 8:
                UiComposer composer8 = (UiComposer) p1;
                ((Integer) p2).getClass();
                int changed8 = IntUtils.changedFlags(1);
                PointsUi.RulesCard((PointsRules) this.target, composer8, changed8);
                return UnitMarker.INSTANCE;
            case 9:
                UiComposer composer9 = (UiComposer) p1;
                ((Integer) p2).getClass();
                int changed9 = IntUtils.changedFlags(1);
                PointsUi.RedeemResultMessage((RedeemState) this.target, composer9, changed9);
                return UnitMarker.INSTANCE;
            case 10:
                // p1 is the running count and p2 one element of the emitting coroutine's context,
                // which is looked up by its key in the collector's saved context.
                int count = (Integer) p1;
                CoroutineContext.Element optional = (CoroutineContext.Element) p2;
                CoroutineContext.Key key = optional.getKey();
                CoroutineContext.Element contextElement = ((SafeCollector) this.target).collectContext.get(key);
                // A non-Job element must be the very same instance as in the collector's context;
                // any other instance returns Integer.MIN_VALUE instead of adding to the count.
                if (key != Job.Key) {
                        if (optional != contextElement) {
                            return Integer.MIN_VALUE;
                        }
                        return Integer.valueOf(count + 1);
                } else {
                        Job job = (Job) contextElement;
                        Job job2 = (Job) optional;
                        // Walk up the parent chain of 'job2' until it reaches 'job' or a job that is not a child job.
                        while (true) {
                            if (job2 == null) {
                                break;
                            }
                            if (job2 == job) {
                                break;
                            }
                            if (!(job2 instanceof ScopeCoroutine)) {
                                break;
                            }
                            // A ScopeCoroutine with no parent handle is treated as having no parent,
                            // which ends the walk with null.
                            ChildHandle handle = ((ScopeCoroutine) job2).getParentHandle$kotlinx_coroutines_core();
                            if (handle != null) {
                                job2 = handle.getParent();
                            } else {
                                job2 = null;
                            }
                        }

                        // The emitting job must resolve to the collector's own job; an emission
                        // from a launched child job stops the walk at that child, which differs
                        // from job, and throws.
                        if (job2 != job) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job2 + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                        }
                        // Counts the Job only when the collector's context has one; a walk that
                        // ends at null against a null job leaves the count as is.
                        if (job != null) {
                            count++;
                        }
                        return Integer.valueOf(count);
                }
            case 11:
                uv composer10 = (uv) p1;
                ((Integer) p2).getClass();
                // This branch passes changedFlags(7), not the 1 used by the other render branches.
                int changed11 = IntUtils.changedFlags(7);
                SettingsScreenKt.ContentColumn((SpringConfig) this.target, composer10, changed11);
                return UnitMarker.INSTANCE;
            case 12:
                Composer composer11 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed12 = IntUtils.changedFlags(1);
                TableInfoReader.readTable((TableSpec) this.target, composer11, changed12);
                return UnitMarker.INSTANCE;
            case 13:
                Composer composer12 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed13 = IntUtils.changedFlags(1);
                TableInfoReader.readColumns((ColumnList) this.target, composer12, changed13);
                return UnitMarker.INSTANCE;
            case 14:
                Composer composer13 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed14 = IntUtils.changedFlags(1);
                TableInfoReader.readIndex((IndexSpec) this.target, composer13, changed14);
                return UnitMarker.INSTANCE;
            case 15:
                Composer composer14 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed15 = IntUtils.changedFlags(1);
                ComposeUi.renderSet((Set) this.target, composer14, changed15);
                return UnitMarker.INSTANCE;
            case 16:
                // Delimiter search over a list of strings: p1 is the text and p2 the start index;
                // the result is a pair of match index and delimiter length, or null when nothing
                // matches.
                CharSequence charSequence = (CharSequence) p1;
                int startIndex = ((Integer) p2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                List list = (List) this.target;
                int size = list.size();
                // A one-element list skips the scan below and goes straight to indexOf.
                if (size != 1) {
                    Object match = IntRange.Companion.getEMPTY();
                    // A negative start is clamped to 0, and the range runs to the text length
                    // inclusive, so for "a,b" the indices tried are 0 to 3.
                    int index = startIndex < 0 ? 0 : startIndex;
                    int length = charSequence.length();
                    IntProgression range = new IntRange(index, length);
                    boolean isString = charSequence instanceof String;
                    int step = range.getStep();
                    int last = range.getLast();
                    // Strings use the direct region compare and other sequences the general one;
                    // both branches scan identically and compare case-sensitively.
                    if (isString) {
                        if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                            while (true) {
                                // At each index the delimiters are tried in list order and the
                                // first match wins, so with [",", ",,"] the text ",," matches ","
                                // at 0.
                                Iterator it = list.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = it.next();
                                    String delimiter = (String) match;
                                    String text = (String) charSequence;
                                    if (StringsKt.regionMatchesImpl(delimiter, 0, text, index, delimiter.length(), false)) {
                                        break;
                                    }
                                }

                                if (((String) match) != null) {
                                    match = new Credential(Integer.valueOf(index), (String) match);
                                } else {
                                    match = null;
                                }
                                // Stops at the first index that has a match or after trying the
                                // last index; otherwise it moves on by the range step.
                                if (match != null || index == last) {
                                    break;
                                }
                                index += step;
                            }
                        } else {
                            match = null;
                        }
                    } else {
                        if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                            while (true) {
                                Iterator it2 = list.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = it2.next();
                                    String delimiter2 = (String) match;
                                    if (StringsKt.regionMatches(delimiter2, 0, charSequence, index, delimiter2.length(), false)) {
                                        break;
                                    }
                                }

                                if (((String) match) != null) {
                                    match = new Credential(Integer.valueOf(index), (String) match);
                                } else {
                                    match = null;
                                }
                                if (match != null || index == last) {
                                    break;
                                }
                                index += step;
                            }
                        } else {
                            match = null;
                        }
                    }

                    if (match != null) {
                        Credential found = (Credential) match;
                        // The matched delimiter string is replaced by its length, so ";;" found at
                        // index 4 returns (4, 2).
                        return new Credential(found.first, Integer.valueOf(((String) found.second).length()));
                    } else {
                        return null;
                    }
                } else {
                    // Case-sensitive search from startIndex; for example "a;b" with ";" from 0
                    // returns (1, 1).
                    String singleDelimiter = (String) CollectionsKt.single(list);
                    int idx = StringsKt.indexOf(charSequence, singleDelimiter, startIndex, false);
                    if (idx >= 0) {
                        return new Credential(Integer.valueOf(idx), Integer.valueOf(singleDelimiter.length()));
                    } else {
                        return null;
                    }
                }
            case 17:
                CharSequence charSequence2 = (CharSequence) p1;
                int fromIndex = ((Integer) p2).intValue();
                Intrinsics.checkNotNullParameter(charSequence2, "$this$DelimitedRangesSequence");
                // Any of the target chars counts as a match, and every match has length 1, so
                // "a-b" with ['-'] gives (1, 1).
                int indexOfAny = StringsKt.indexOfAny(charSequence2, (char[]) this.target, fromIndex, false);
                if (indexOfAny >= 0) {
                    return new Credential(Integer.valueOf(indexOfAny), 1);
                } else {
                    return null;
                }
            case 18:
                Composer composer15 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed18 = IntUtils.changedFlags(1);
                ComposeUi.renderList((ListItems) this.target, composer15, changed18);
                return UnitMarker.INSTANCE;
            default:
                Composer composer16 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed19 = IntUtils.changedFlags(1);
                ScreenContent.render((ScreenModel) this.target, composer16, changed19);
                return UnitMarker.INSTANCE;
        }
    }

    /**
     * Branch selector read on every invoke; values 0 to 18 have their own branches and any other
     * value takes default.
     */
    public final int kind;
    /**
     * Each branch casts this to its own type, so a target that does not match kind throws
     * ClassCastException on invoke.
     */
    public final Object target;

    /**
     * The first int is ignored; this overload sets the same two fields as the one below.
     */
    public FunctionAdapter(int unused, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public FunctionAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
