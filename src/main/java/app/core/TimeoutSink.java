/*
 * Sink with two modes chosen by constructor. Kind 1 writes buffer segments straight to an
 * OutputStream, checks the timeout before each segment and recycles emptied segments. Kind 0
 * forwards to another TimeoutSink and wraps each write, flush and close in an enter/exit pair of
 * its AsyncTimeout. In kind 0, an IOException raised after the timeout fired is replaced by the
 * timeout's exception, with the original as cause. A call that succeeds after the timeout fired
 * still throws.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutSink implements Sink {
    /**
     * Set to 1 for a plain OutputStream target and 0 for a wrapped TimeoutSink; it selects the
     * branch in every method.
     */
    public final int kind;
    public final AsyncTimeout timeout;
    /**
     * Holds an OutputStream or a TimeoutSink, depending on kind.
     */
    public final Object target;

    /**
     * Kind 1: a plain stream sink.
     */
    public TimeoutSink(OutputStream target, AsyncTimeout timeout) {
        this.kind = 1;
        this.target = target;
        this.timeout = timeout;
    }

    /**
     * Kind 0: a timed wrapper around another sink.
     */
    public TimeoutSink(AsyncTimeout timeout, TimeoutSink sink) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = sink;
    }

    /**
     * Kind 1 closes the stream directly, with no timeout.
     */
    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.target;
                    AsyncTimeout timeout = this.timeout;
                    // enter starts timing, and exit returns whether the timeout fired in the
                    // meantime, which decides between the original error and a timeout error.
                    timeout.enter();
                    try {
                        try {
                            // Keeps the IOException handler legal although the call declares no checked exception.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    // A success after the timeout fired is still reported, as a timeout exception
                    // with no cause.
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return this.timeout;
            default:
                return this.timeout;
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.target;
                    AsyncTimeout timeout = this.timeout;
                    timeout.enter();
                    try {
                        try {
                            // Keeps the IOException handler legal although the call declares no checked exception.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void write(Buffer buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(buffer, "source");
                    MediaTypes.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (true) {
                        long toWrite = 0L;
                        if (byteCount <= 0L) {
                            return;
                        }
                        Segment segment = buffer.head;
                        Intrinsics.checkNotNull(segment);
                        while (true) {
                            // Gather at most 64 KiB (or the rest) so each timed write stays bounded.
                            if (toWrite < 65536L) {
                                // Example: 100000 bytes in 8192-byte segments. Eight segments
                                // reach 65536, which is written first. The remaining 34464 are
                                // then gathered from five segments and capped to exactly 34464.
                                toWrite += (long) (segment.limit - segment.pos);
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    Intrinsics.checkNotNull(segment);
                                    continue;
                                }
                                toWrite = byteCount;
                            }
                            TimeoutSink sink = (TimeoutSink) this.target;
                            AsyncTimeout timeout = this.timeout;
                            timeout.enter();
                            try {
                                try {
                                    // Keeps the IOException handler legal although the call declares no checked exception.
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    sink.write(buffer, toWrite);
                                } catch (IOException e) {
                                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                                }
                            } catch (Throwable th) {
                                timeout.exit();
                                throw th;
                            }
                            if (timeout.exit()) {
                                throw timeout.newTimeoutException(null);
                            }
                            byteCount -= toWrite;
                            break;
                        }
                    }
                // Case 0 never reaches here, because its outer loop leaves only through the return
                // once byteCount reaches zero.
                default:
                    Intrinsics.checkNotNullParameter(buffer, "source");
                    MediaTypes.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        // The check runs before each segment, so a reached deadline stops the copy
                        // between segments.
                        this.timeout.throwIfReached();
                        Segment segment2 = buffer.head;
                        Intrinsics.checkNotNull(segment2);
                        // Writes whichever is smaller, the rest of the request or the segment's
                        // readable bytes. For example, a request for 5000 against a segment with
                        // 8192 readable writes 5000 and leaves the segment in place.
                        int min = (int) Math.min(byteCount, segment2.limit - segment2.pos);
                        ((OutputStream) this.target).write(segment2.data, segment2.pos, min);
                        int i = segment2.pos + min;
                        segment2.pos = i;
                        long j3 = min;
                        byteCount -= j3;
                        buffer.size -= j3;
                        // A fully read segment is unlinked from the buffer and returned to the
                        // pool for reuse.
                        if (i == segment2.limit) {
                            buffer.head = segment2.pop();
                            SegmentPool.recycle(segment2);
                        }
                    }
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.target) + ')';
            default:
                return "sink(" + ((OutputStream) this.target) + ')';
        }
    }

    /**
     * Lets checked I/O exceptions leave methods whose signatures declare none, unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
