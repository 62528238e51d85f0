/*
 * Wraps an optional parent span and layers narrower start and end boundaries over it. Identity,
 * lane, counts, change sets and recording are read from the parent, or from SnapshotKt.ROOT when
 * there is no parent. The merged boundaries are kept in startBoundary and endBoundary, and those
 * are what start(), end(), currentStart() and the nested calls use.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class DelegatingSpan extends SpanBase {
    public Function1 endBoundary;
    public final SpanBase delegate;
    public Function1 startBoundary;
    public final boolean leftFirst;
    public final boolean forwardCancel;
    public final long createdAt;

    /**
     * When there is no parent, or its currentStart or end is null, ROOT's function is used
     * instead, so mergeStart and mergeEnd always get a parent side. The 0L id and DEFAULT lane
     * passed to super are not what id() and lane() report, because both read the parent.
     */
    public DelegatingSpan(SpanBase optional, Function1 from, Function1 until, boolean leftFirst, boolean forwardCancel) {
        Object sharedState = SnapshotKt.sharedState;
        Lane lane = Lane.DEFAULT;
        Function1 parentStart;
        if (optional == null || (parentStart = optional.currentStart()) == null) {
            parentStart = SnapshotKt.ROOT.start;
        }
        Function1 mergedStart = SnapshotKt.mergeStart(from, parentStart, leftFirst);
        Function1 parentEnd;
        if (optional == null || (parentEnd = optional.end()) == null) {
            parentEnd = SnapshotKt.ROOT.end;
        }
        super(0L, lane, mergedStart, SnapshotKt.mergeEnd(until, parentEnd));
        this.delegate = optional;
        this.leftFirst = leftFirst;
        this.forwardCancel = forwardCancel;
        this.startBoundary = this.start;
        this.endBoundary = this.end;
        this.createdAt = SystemClock.now();
    }

    @Override
    public final void attach(NodeContext node) {
        Errors.unsupported();
        // If Errors.unsupported returns, throw null raises a NullPointerException, so attach never
        // completes normally; release, releaseLocked, setLane and setId work the same way.
        throw null;
    }

    @Override
    public final SpanBase nested(Function1 from, Function1 until) {
        // Both boundaries are merged with this span's own, so nesting only narrows them. When
        // leftFirst is false, the parent receives only the end, and its span is wrapped in a new
        // DelegatingSpan with forwardCancel true, so disposing the wrapper also disposes that
        // inner span.
        Function1 from2 = SnapshotKt.mergeStart(from, this.startBoundary, true);
        Function1 until2 = SnapshotKt.mergeEnd(until, this.endBoundary);
        if (!this.leftFirst) {
            SpanBase inner = active().nested(null, until2);
            return new DelegatingSpan(inner, from2, until2, false, true);
        }
        return active().nested(from2, until2);
    }

    public final SpanBase active() {
        SpanBase optional = this.delegate;
        // Falling back to ROOT lets every forwarded call work on a span that was built without a
        // parent.
        return optional == null ? SnapshotKt.ROOT : optional;
    }

    @Override
    public final void dispose() {
        this.closed = true;
        // closed is always set, but the delegate is disposed only when forwardCancel is true, as
        // it is for the wrappers that nested() creates.
        if (this.forwardCancel) {
            SpanBase optional = this.delegate;
            if (optional != null) {
                optional.dispose();
            }
        }
    }

    @Override
    public final Lane lane() {
        return active().lane();
    }

    @Override
    public final Function1 start() {
        return this.startBoundary;
    }

    @Override
    public final boolean isPending() {
        return active().isPending();
    }

    @Override
    public final long id() {
        return active().id();
    }

    @Override
    public final int count() {
        return active().count();
    }

    @Override
    public final Function1 end() {
        return this.endBoundary;
    }

    @Override
    public final void release() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void releaseLocked() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void notifyInitialized() {
        active().notifyInitialized();
    }

    @Override
    public final void record(SnapshotContext snapshot) {
        active().record(snapshot);
    }

    @Override
    public final void setLane(Lane lane) {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void setId(long id) {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void setCount(int count) {
        active().setCount(count);
    }

    @Override
    public final NestedSpan nestedReadOnly(Function1 br) {
        Function1 until = SnapshotKt.mergeStart(br, this.startBoundary, true);
        // As in nested(), leftFirst decides whether the merged start goes to the parent or is
        // applied by wrapping the parent's read-only span.
        if (!this.leftFirst) {
            return SnapshotKt.wrapReadOnly(active().nestedReadOnly(null), until, true);
        }
        return active().nestedReadOnly(until);
    }

    @Override
    public final ChangeSet changes() {
        return active().changes();
    }

    @Override
    public final NodeContext node() {
        return active().node();
    }

    @Override
    public final Function1 currentStart() {
        return this.startBoundary;
    }
}
