package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ResidentialDnsResolver {

    /**
     * The constructor builds one relay per entry, and raceRelays gives up when there are fewer
     * than two relays. Shrinking this list to one address therefore disables resolution entirely.
     */
    @NonNull
    public static final List<InetAddress> bootstrapAddresses;

    @NonNull
    public static final MediaType dnsMessageType;

    @NonNull
    public static final ResolverCompanion Companion = new ResolverCompanion();

    public final int socksPort;
    public final int listenPort;

    /**
     * Set by start and cleared by stop. The field is volatile so that other threads see the
     * current socket or null.
     */
    public volatile ServerSocket tcpServer;
    public volatile DatagramSocket udpServer;

    @NonNull
    public final AtomicBoolean running;

    /**
     * stop closes every socket in this set and then empties it.
     */
    @NonNull
    public final ConcurrentHashMap.KeySetView clients;

    /**
     * Shared by logBridgeFailure and the transport-warning path in queryResidential, so both kinds
     * of log message compete for the same 10-second window.
     */
    @NonNull
    public final AtomicLong lastFailureLogMs;

    /**
     * A clock time in milliseconds. While now is below this value, queryResidential returns null
     * without contacting any relay; 0 means no cooldown.
     */
    @NonNull
    public final AtomicLong cooldownUntilMs;

    /**
     * Holds the index of the relay that answered last. raceRelays reduces it modulo the relay
     * count to choose the primary, so a relay that works keeps being tried first.
     */
    @NonNull
    public final AtomicInteger nextRelayIndex;

    /**
     * A fair semaphore with eight permits, which caps how many queryResidential races run at once.
     */
    @NonNull
    public final Semaphore callLimit = new Semaphore(8, true);

    /**
     * stop cancels every Call held here and then clears the set.
     */
    @NonNull
    public final ConcurrentHashMap.KeySetView activeCalls;

    @NonNull
    public final SocketFactoryHook cache = new SocketFactoryHook(13);

    /**
     * Fixed-size pools with zero keep-alive. The accept pool uses a SynchronousQueue, so it
     * rejects work when all 10 threads are busy. The relay pool queues up to 64 tasks and the
     * query pool up to 16; a rejected attempt becomes a NO_REPLY failure in submitAttempt.
     */
    public final ThreadPoolExecutor acceptExecutor;
    public final ThreadPoolExecutor relayExecutor;
    public final ThreadPoolExecutor queryExecutor;

    @NonNull
    public final ArrayList<RelayEntry> relays;
    /**
     * Always true, so stopRelays always shuts down queryExecutor as well.
     */
    public final boolean ownsProbeExecutor = true;

    @NonNull
    public final LambdaAdapter bridge;

    @NonNull
    public final Clock3 clock;

    /** The DoH endpoint the relays ask (dns.alidns.com, reached at its bootstrap addresses through the SOCKS inbound). */
    public volatile String dohUrl = DOH_URL;
    public static final String DOH_URL = "https://dns.alidns.com/dns-query";

    static {
        try {
            bootstrapAddresses = CollectionsKt.listOf(new InetAddress[]{InetAddress.getByAddress(new byte[]{(byte) 223, 5, 5, 5}), InetAddress.getByAddress(new byte[]{(byte) 223, 6, 6, 6})});
            dnsMessageType = MediaType.get("application/dns-message");
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    /**
     * Ranks a failure reason by its ordinal on a 1..5 scale. raceRelays reports the highest-ranked
     * reason among the failures it recorded. Any ordinal above 4 throws, so each new enum constant
     * needs its own case here.
     */
    public static final int outcomeRank(@NonNull FailureReason attemptOutcome) {
        switch (attemptOutcome.ordinal()) {
            case 0: return 2;
            case 1: return 3;
            case 2: return 5;
            case 3: return 4;
            case 4: return 1;
            default: throw new ParcelReadException(0);
        }
    }

    /**
     * The executors start their threads lazily on first submit. Each relay pairs a client with the
     * socket factory it uses, so stopRelays and raceRelays can close that relay's sockets
     * directly.
     */
    public ResidentialDnsResolver(int socksPort, int listenPort, LambdaAdapter bridge) {
        Clock3 clock = new ProviderFactory(25);
        this.socksPort = socksPort;
        this.listenPort = listenPort;
        this.bridge = bridge;
        this.clock = clock;
        this.running = new AtomicBoolean(false);

        this.clients = ConcurrentHashMap.newKeySet();
        this.lastFailureLogMs = new AtomicLong(0L);
        this.cooldownUntilMs = new AtomicLong(0L);
        this.nextRelayIndex = new AtomicInteger(0);
        this.activeCalls = ConcurrentHashMap.newKeySet();
        this.acceptExecutor = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), new TunnelThreadFactory(2));
        this.relayExecutor = new ThreadPoolExecutor(8, 8, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(64), new TunnelThreadFactory(3));
        this.queryExecutor = new ThreadPoolExecutor(16, 16, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(16), new TunnelThreadFactory(4));

        List<InetAddress> addresses = bootstrapAddresses;
        ArrayList<RelayEntry> relayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addresses, 10));

        for (InetAddress address : addresses) {
            // Every relay's factory targets the same local SOCKS endpoint and receives the same
            // shared cache object.
            ProxySocketFactory factory = new ProxySocketFactory(new InetSocketAddress("127.0.0.1", socksPort), cache);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // NO_PROXY keeps OkHttp from applying its default proxy selector to these clients.
            Proxy directProxy = Proxy.NO_PROXY;
            builder.proxy(directProxy);
            BootstrapDns dns = new BootstrapDns(address);
            builder.dns(dns);
            builder.socketFactory(factory);
            // At most one idle connection is kept, for five minutes, so each relay mostly reuses a
            // single HTTP connection. evictAll in raceRelays and stopRelays drops it.
            builder.connectionPool(new ConnectionPool(1, 5L, TimeUnit.MINUTES));
            TimeUnit timeoutUnit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(timeoutUnit, "unit");
            // Pings every 10 seconds and caps connect, read and write at 10 seconds each. These
            // limits apply independently of the per-query deadline.
            builder.pingInterval(10L, timeoutUnit);

            builder.connectTimeout(10L, timeoutUnit);
            builder.readTimeout(10L, timeoutUnit);
            builder.writeTimeout(10L, timeoutUnit);

            OkHttpClient client = builder.build();
            ReentrantLock relayLock = new ReentrantLock(true);
            relayList.add(new RelayEntry(relayLock, client, factory));
        }

        this.relays = relayList;
    }

    /**
     * Generic type erasure turns the cast into a no-op, so any Throwable, including a checked one,
     * is rethrown undeclared. Callers write "throw sneakyRethrow(th)" so the compiler sees a
     * throw, even though the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(@NonNull Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Does nothing if this index was already submitted or the resolver has stopped. On success it
     * counts the attempt as pending and records its future together with a cancel handle in
     * active.
     */
    public static final void submitAttempt(@NonNull boolean[] started, ResidentialDnsResolver resolver, HashMap failures, int primaryIndex, ActionFlag flag, ExecutorCompletionService completionService, AttemptCounter counter, HashMap active, long deadline, Request request, byte[] query, int index) {
        if (started[index] || !resolver.running.get()) {
            return;
        }
        AtomicReference<Call> resultReference = new AtomicReference<>(null);
        AtomicBoolean cancelled = new AtomicBoolean(false);

        Future submit;
        try {
            submit = completionService.submit(new AttemptTask(resolver, deadline, index, request, query, resultReference, cancelled));
        } catch (RejectedExecutionException unused) {
            started[index] = true;
            // The rejected index is marked started with a non-retryable failure, so it is never
            // resubmitted. That failure also keeps raceRelays from reporting a transport failure
            // for this race.
            failures.put(index, new FailureState(FailureReason.NO_REPLY, false, null));
            if (index == primaryIndex) {
                // A rejected primary raises the flag, so the race loop starts the secondary on its
                // next pass instead of waiting 400 ms.
                flag.flag = true;
                return;
            }
            return;
        }

        // started is set on both the success and rejection paths; this is what guarantees at most
        // one attempt per relay per race.
        started[index] = true;
        counter.pending++;
        Future future = submit;

        // raceRelays calls action.now() on attempts it no longer waits for, using the shared
        // cancelled flag, call reference and future.
        active.put(index, new ActiveAttempt(future, new ActionTask(cancelled, resultReference, future, 10)));
    }

    /**
     * Walks each question name label by label from offset 12. A zero byte ends the name, and the
     * walk then skips that byte plus four more. A label above 63 (which includes compression
     * pointers), a read past the end, or a name longer than 255 aborts the walk. When the walk
     * aborts, only the 12-byte header is kept, and Arrays.copyOf pads it with zeros if the input
     * is shorter. The input must be at least 6 bytes long. Example: the name bytes 1 'a' 1 'b' 0
     * followed by type and class give questionEnd = 21.
     */
    @NonNull
    public static byte[] normalizeResponse(@NonNull byte[] response) {
        int questionCount = ((response[4] & 255) << 8) | (response[5] & 255);
        int headerLength = 12;
        int offset = 12;
        int question = 0;
        Integer questionEnd;
        questions:
        while (true) {
            if (question >= questionCount) {
                questionEnd = Integer.valueOf(offset);
                break;
            }
            // Counts length bytes plus label bytes. The loop exits once the total exceeds 255.
            int nameLength = 0;
            do {
                questionEnd = null;
                if (offset >= response.length) {
                    break;
                }
                int labelLength = response[offset] & 255;
                int next = offset + 1;
                nameLength++;
                if (labelLength == 0) {
                    // Skip the terminating zero byte plus QTYPE and QCLASS.
                    offset += 5;
                    if (offset > response.length) {
                        break;
                    }
                    question++;
                    continue questions;
                }
                if (labelLength > 63) {
                    break;
                }
                offset = next + labelLength;
                if (offset > response.length) {
                    break;
                }
                nameLength += labelLength;
            } while (nameLength <= 255);
            // Reached only after an aborted walk, so questionEnd is null here.
            break;
        }

        // Turns the query into a SERVFAIL reply that keeps only the question section.
        byte[] result = Arrays.copyOf(response, questionEnd != null ? questionEnd.intValue() : headerLength);
        Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
        // Rebuilds flag bytes 2 and 3 from the incoming flags, masked and then OR'd with fixed
        // bits.
        DispatcherProvider2.writeShort(result, 2, (((response[3] & 255) | ((response[2] & 255) << 8)) & 30992) | 32898);
        // QDCOUNT is zeroed only when the question walk failed. On success, the original count
        // matches the questions kept in the copy.
        if (questionEnd == null) {
            DispatcherProvider2.writeShort(result, 4, 0);
        }
        // The answer, authority and additional counts are always zeroed, because those sections
        // are cut from the copy.
        DispatcherProvider2.writeShort(result, 6, 0);
        DispatcherProvider2.writeShort(result, 8, 0);
        DispatcherProvider2.writeShort(result, 10, 0);

        return result;
    }

    /**
     * Logs at most once per 10 seconds. The compare-and-set ensures that when several threads pass
     * the time check together, only one of them logs. Example: with the last log at 5000, a call
     * at 14999 is skipped and a call at 15000 logs.
     */
    public final void logBridgeFailure(@NonNull String reason) {
        long logTime = ((Number) clock.now()).longValue();
        AtomicLong lastLog = lastFailureLogMs;
        long pLong = lastLog.get();
        if (logTime - pLong >= 10000L) {
            if (lastLog.compareAndSet(pLong, logTime)) {
                Logs.logger.setTag("ResidentialDns");
                Logs.logger.info("[dns] residential bridge failure=%s", reason);
            }
        }
    }

    /**
     * Returns the DoH answer bytes, or null on every failure, including when stopped, in cooldown,
     * out of time, or when no permit is free before the deadline.
     */
    @Nullable
    public final byte[] queryResidential(@NonNull byte[] data, long deadline) {
        boolean acquired;
        byte[] responseBytes;
        QueryResult queryResult;

        try {
            // Waits for a permit only for the remaining budget. A deadline already past gives a
            // zero wait, which makes a single immediate attempt.
            acquired = callLimit.tryAcquire(Math.max(0L, deadline - ((Number) clock.now()).longValue()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException unused) {
            // Restores the interrupt flag so callers higher up can still see the interruption.
            acquired = false;
            Thread.currentThread().interrupt();
        }

        responseBytes = null;
        if (!acquired) {
            return null;
        }

        try {
            if (!running.get()) {
                return null;
            }

            long now = ((Number) clock.now()).longValue();
            if (now < cooldownUntilMs.get()) {
                return null;
            }
            long remaining = deadline - ((Number) clock.now()).longValue();

            if (remaining <= 0) {
                return null;
            }

            // A cooldown is armed only when at least 2600 ms remained at the start, so a failure
            // on a short budget does not suspend later queries.
            boolean ampleBudget = remaining >= 2600;
            queryResult = raceRelays(data, deadline);

            if (queryResult instanceof QuerySuccess) {
                // Any success clears a pending cooldown immediately.
                cooldownUntilMs.set(0);
                responseBytes = ((QuerySuccess) queryResult).response;
            } else if (queryResult instanceof QueryTransportFailure) {
                logBridgeFailure(((QueryTransportFailure) queryResult).failure.wireName);

                Throwable error = ((QueryTransportFailure) queryResult).error;

                // The warning uses the same 10-second window and timestamp that logBridgeFailure
                // has just checked.
                if (error != null) {
                    long pLong = ((Number) clock.now()).longValue();
                    AtomicLong lastLog = lastFailureLogMs;
                    long pLong2 = lastLog.get();

                    if (pLong - pLong2 >= 10000L) {
                        if (lastLog.compareAndSet(pLong2, pLong)) {
                            Logs.logger.setTag("ResidentialDns");
                            Logs.logger.warn(error, "[dns] residential bridge transport failure");
                        }
                    }
                }

                // A transport failure with enough budget blocks every query for the next 2000 ms.
                if (ampleBudget) {
                    cooldownUntilMs.set(((Number) clock.now()).longValue() + 2000L);
                }
            } else if (queryResult instanceof QueryEmpty) {
                logBridgeFailure(((QueryEmpty) queryResult).failure.wireName);
            } else {
                // queryResult must be one of the three result types; any other type throws.
                throw new ParcelReadException(0);
            }
        } finally {
            callLimit.release();
        }

        return responseBytes;
    }

    /**
     * Races at most two relays for one query, a primary and the one after it, and waits no longer
     * than the deadline.
     */
    @NonNull
    public final QueryResult raceRelays(@NonNull byte[] query, long deadline) {
        // Returns BUDGET_EXPIRED without building a request when time is already up or the
        // resolver has stopped.
        if (deadline - ((Number) clock.now()).longValue() <= 0 || !running.get()) {
            return new QueryEmpty(FailureReason.BUDGET_EXPIRED);
        }

        Request.Builder okhttp3RequestBuilder = new Request.Builder();
        okhttp3RequestBuilder.url(dohUrl);
        // The request and the response both use the DNS wire format, and the query bytes are sent
        // unchanged as the POST body.
        okhttp3RequestBuilder.header("Accept", dnsMessageType.toString());
        okhttp3RequestBuilder.method(
                "POST",
                RequestBody.create(query, dnsMessageType)
        );
        Request okhttp3Request = okhttp3RequestBuilder.build();

        int relayCount = relays.size();
        FailureReason lastOutcome = FailureReason.NO_REPLY;
        Throwable lastError = null;

        // Two relays are needed for the primary/secondary pair. With fewer, the race reports
        // NO_REPLY without sending anything.
        if (relayCount < 2) {
            return new QueryEmpty(lastOutcome);
        }

        // The double modulo keeps the index non-negative. Example: with 2 relays and a stored
        // value of -3, (-3 % 2 + 2) % 2 = 1, so the primary is 1 and the secondary is 0.
        int primaryIndex = (((nextRelayIndex.get() % relayCount) + relayCount) % relayCount);
        int secondaryIndex = (primaryIndex + 1) % relayCount;

        ExecutorCompletionService completionService = new ExecutorCompletionService(this.queryExecutor);

        boolean[] started = new boolean[relayCount];

        HashMap active = new HashMap(2);
        HashMap failures = new HashMap(2);

        AttemptCounter counter = new AttemptCounter();
        ActionFlag flag = new ActionFlag(0);

        submitAttempt(started, this, failures, primaryIndex, flag, completionService, counter, active, deadline, okhttp3Request, query, primaryIndex);

        // The secondary is launched 400 ms after the primary was submitted, unless a primary
        // failure raises the flag earlier.
        long scheduleSecondary = ((Number) clock.now()).longValue() + 400L;
        FailureReason finalState = lastOutcome;

        while (running.get()) {
            // This check runs before the pending check, so a primary that was rejected or has
            // already failed still leads to the secondary starting.
            if (!started[secondaryIndex] && (flag.flag || ((Number) clock.now()).longValue() >= scheduleSecondary)) {
                submitAttempt(started, this, failures, primaryIndex, flag, completionService, counter, active, deadline, okhttp3Request, query, secondaryIndex);
            }

            // Zero pending means every submitted attempt has reported and nothing more can arrive.
            if (counter.pending == 0) {
                break;
            }

            long now = ((Number) clock.now()).longValue();
            if (now >= deadline) {
                break;
            }

            // Sleeps until the sooner of the deadline and the secondary launch time; the launch
            // time stops mattering once the secondary has started. Example: with now 1000, launch
            // at 1400 and deadline 3000, the wait is 400 ms.
            long nextWake = Math.min(deadline, started[secondaryIndex] ? Long.MAX_VALUE : scheduleSecondary);
            long timeout = Math.max(0L, nextWake - now);

            Future future;
            try {
                // A zero timeout uses the non-blocking poll.
                future = timeout == 0L
                        ? completionService.poll()
                        : completionService.poll(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException unused) {
                // On interruption, the flag is restored, unfinished attempts are cancelled, and
                // the race reports BUDGET_EXPIRED.
                Thread.currentThread().interrupt();

                Collection<ActiveAttempt> activeAttempts = active.values();
                Intrinsics.checkNotNullExpressionValue(activeAttempts, "<get-values>(...)");

                for (ActiveAttempt attempt : activeAttempts) {
                    if (!attempt.future.isDone()) {
                        attempt.action.now();
                    }
                }
                return new QueryEmpty(FailureReason.BUDGET_EXPIRED);
            }

            // A null result means the poll timed out; the loop repeats to recheck the secondary
            // launch and the deadline.
            if (future == null) {
                continue;
            }

            counter.pending--;

            AttemptCompletion completion;
            try {
                Object completionObj = future.get();
                completion = (AttemptCompletion) completionObj;
            } catch (Throwable t) {
                // An attempt that threw is recorded as a non-retryable NO_REPLY failure and
                // attributed to the primary index.
                FailureState fallbackState = new FailureState(FailureReason.NO_REPLY, false, null);
                completion = new AttemptCompletion(primaryIndex, fallbackState);
            }

            ConsentMarker result = completion.result;
            int attemptIndex = completion.index;

            if (result instanceof ByteArrayHolder) {
                // The relay that answered becomes the next query's primary.
                nextRelayIndex.set(attemptIndex);

                Set<Map.Entry> activeEntries = active.entrySet();

                // The losing attempt is cancelled if it is still running.
                for (Map.Entry entry : activeEntries) {
                    int index = ((Number) entry.getKey()).intValue();
                    ActiveAttempt attemptData = (ActiveAttempt) entry.getValue();

                    if (index != attemptIndex && !attemptData.future.isDone()) {
                        attemptData.action.now();
                    }
                }

                FailureState primaryFailure = (FailureState) failures.get(primaryIndex);

                // If the secondary answered after the primary failed retryably, the primary's
                // pooled connections and factory sockets are dropped, so its next use opens new
                // ones.
                if (attemptIndex == secondaryIndex && primaryFailure != null && primaryFailure.retryable) {
                    RelayEntry entry = (RelayEntry) CollectionsKt.getOrNull(relays, primaryIndex);
                    if (entry != null) {
                        entry.relay.connectionPool().evictAll();
                        entry.socketFactory.closeAll();
                    }
                }

                byte[] responseBytes = ((ByteArrayHolder) result).bytes;
                return new QuerySuccess(responseBytes);
            } else if (result instanceof FailureState) {
                FailureState failureState = (FailureState) result;

                // Later failures for the same index overwrite earlier ones, and the last non-null
                // cause is kept for a possible transport-failure result.
                failures.put(attemptIndex, result);

                Throwable resultError = failureState.cause;
                if (resultError != null) {
                    lastError = resultError;
                }

                boolean secondaryNotStarted = !started[secondaryIndex];

                // A primary failure before the secondary has launched makes the next loop pass
                // start the secondary at once.
                if (attemptIndex == primaryIndex && secondaryNotStarted) {
                    flag.flag = true;
                }
                finalState = failureState.reason;
            } else {
                throw new ParcelReadException(0);
            }
        }

        // The loop can end on zero pending, the deadline, or shutdown. Any attempts still in
        // flight are cancelled before the outcome is computed.
        Collection<ActiveAttempt> remaining = active.values();
        Intrinsics.checkNotNullExpressionValue(remaining, "<get-values>(...)");

        for (ActiveAttempt attemptData : remaining) {
            if (!attemptData.future.isDone()) {
                attemptData.action.now();
            }
        }

        Collection<FailureState> fullFailures = failures.values();
        Intrinsics.checkNotNullExpressionValue(fullFailures, "<get-values>(...)");

        // Keeps the highest-ranked reason. Because the comparison is >=, an equal rank replaces
        // the current reason, following HashMap iteration order.
        for (FailureState failureState : fullFailures) {
            FailureReason stateOutcome = failureState.reason;
            if (outcomeRank(stateOutcome) >= outcomeRank(finalState)) {
                finalState = stateOutcome;
            }

            Throwable stateError = failureState.cause;
            if (stateError != null) {
                lastError = stateError;
            }
        }

        // No recorded failure, for example when the deadline passed with attempts still in flight,
        // is reported as NO_REPLY.
        if (failures.isEmpty()) {
            finalState = FailureReason.NO_REPLY;
        }

        int startedCount = 0;
        for (int index = 0; index < relayCount; index++) {
            if (started[index]) {
                startedCount++;
            }
        }

        // Ends up true only if every started relay has a recorded failure marked retryable. A
        // started attempt with no entry yet makes it false.
        boolean everyConnected = false;
        labelA:
        {
            if (startedCount > 0) {
                List<IndexedFlag> startedIndices = new ArrayList<>();
                int index = 0;
                int i = 0;
                while (i < started.length) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    Boolean bool;
                    try {
                        bool = started[i];
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        String message = ex.getMessage();
                        throw new NoSuchElementException(message);
                    }

                    i++;

                    Boolean boolWrapper = bool;
                    IndexedFlag indexedWrapper = new IndexedFlag(index, boolWrapper);
                    boolean bVal = boolWrapper;

                    if (bVal) {
                        startedIndices.add(indexedWrapper);
                    }
                    index = nextIndex;
                }

                if (!startedIndices.isEmpty()) {
                    int size = startedIndices.size();
                    int sIndex = 0;
                    while (sIndex < size) {
                        Object listItem = startedIndices.get(sIndex);
                        int sIdx = ((IndexedFlag) listItem).index;
                        sIndex++;

                        FailureState stateFailure = (FailureState) failures.get(sIdx);
                        if (stateFailure == null) {
                            break labelA;
                        }

                        if (!stateFailure.retryable) {
                            break labelA;
                        }
                    }
                }
                everyConnected = true;
            }
        }

        // Only a race that got both relays started can count as a transport failure.
        boolean isMultiStart = startedCount >= 2;

        // A passed deadline always wins with BUDGET_EXPIRED. Otherwise the result is a transport
        // failure, which carries lastError and can trigger a cooldown, only when two or more
        // relays started and all of them failed retryably; every other case is QueryEmpty.
        // Example: both relays fail retryably before the deadline, giving a transport failure; the
        // primary fails while the secondary is still running at the deadline, giving
        // BUDGET_EXPIRED.
        return ((Number) clock.now()).longValue() >= deadline ? new QueryEmpty(FailureReason.BUDGET_EXPIRED) : ((!isMultiStart || false == everyConnected) ? new QueryEmpty(finalState) : new QueryTransportFailure(finalState, lastError));
    }

    public final void sendUdp(DatagramSocket datagramSocket, byte[] data, InetAddress inetAddress, int port) {
        DatagramPacket packet = new DatagramPacket(data, data.length, inetAddress, port);
        try {
            datagramSocket.send(packet);
        } catch (IOException unused) {
            // Send errors are logged only while running, so the socket closed by stop does not
            // generate failure logs. Exceptions other than IOException propagate.
            if (running.get()) {
                logBridgeFailure("udp_send");
            }
        }
    }

    /**
     * Shuts down each relay client's sockets, dispatcher, pooled connections and dispatcher
     * executor, then the three pools of this class. Executors are shut down rather than drained,
     * so a later start on this instance fails when it submits its accept tasks.
     */
    public final void stopRelays() {
        relays.forEach(entry -> {
            entry.socketFactory.closeAll();
            Dispatcher workGroup = entry.relay.dispatcher();
            workGroup.cancelAll();

            entry.relay.connectionPool().evictAll();

            // The cast requires the dispatcher's executor service to be a ThreadPoolExecutor.
            ThreadPoolExecutor rejectingExecutor = (ThreadPoolExecutor) workGroup.executorService();
            rejectingExecutor.shutdownNow();
        });

        if (ownsProbeExecutor) {
            queryExecutor.shutdownNow();
        }
        relayExecutor.shutdownNow();
        acceptExecutor.shutdownNow();
    }

    /**
     * Returns immediately if already running. Otherwise it binds TCP and UDP to the same loopback
     * port, publishes the sockets, sets running, and submits one TaskDispatcher for each socket.
     */
    public final void start() {
        try {
            if (running.get()) return;

            ServerSocket nextTcpServer = new ServerSocket();
            DatagramSocket nextUdpServer = new DatagramSocket((SocketAddress) null);

            try {
                InetSocketAddress address = new InetSocketAddress("127.0.0.1", listenPort);
                nextTcpServer.setReuseAddress(true);
                // The TCP backlog is 8, and SO_REUSEADDR is set before binding so the port can be
                // rebound quickly after a close.
                nextTcpServer.bind(address, 8);
                nextUdpServer.bind(address);
                tcpServer = nextTcpServer;
                udpServer = nextUdpServer;

                // running becomes true only after both binds succeed, so queries never see running
                // with no sockets in place.
                if (!running.compareAndSet(false, true)) {
                    throw new IllegalStateException("Check failed.");
                }

                Logs.logger.setTag("ResidentialDns");
                Logs.logger.debug("[dns] residential bridge listener start tcp=%s:%d udp=%s:%d socks=%d", "", listenPort, "", listenPort, socksPort);

                acceptExecutor.execute(new TaskDispatcher(16, this, nextTcpServer));
                acceptExecutor.execute(new TaskDispatcher(17, this, nextUdpServer));
            } catch (Throwable th) {
                running.set(false);
                tcpServer = null;
                udpServer = null;

                // Close errors are caught and discarded so that the original failure is the one
                // that propagates.
                try {
                    nextTcpServer.close();
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }

                try {
                    nextUdpServer.close();
                } catch (Throwable th3) {
                    ResultKt.createFailure(th3);
                }

                stopRelays();
                throw th;
            }
        } catch (Throwable undeclared) {
            // Lets the checked IOException from binding escape without a throws clause.
            throw sneakyRethrow(undeclared);
        }
    }

    public final void stop() {
        // Cleared first, so queryResidential, raceRelays and sendUdp see the shutdown before their
        // sockets close underneath them.
        running.set(false);

        // Each close is guarded on its own, so one failing close does not skip the remaining
        // cleanup.
        try {
            ServerSocket tcp = tcpServer;
            if (tcp != null) {
                tcp.close();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }

        try {
            DatagramSocket udp = udpServer;
            if (udp != null) {
                udp.close();
            }
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }

        tcpServer = null;
        udpServer = null;

        Iterable<Socket> clients = this.clients;
        Intrinsics.checkNotNullExpressionValue(clients, "clients");

        // Every tracked client connection is closed and then forgotten.
        for (Socket socket : clients) {
            try {
                socket.close();
            } catch (Throwable th3) {
                ResultKt.createFailure(th3);
            }
        }

        this.clients.clear();

        // In-flight HTTP calls are cancelled before stopRelays shuts down their executors.
        Collection<Call> callsSnapshot = activeCalls;
        Intrinsics.checkNotNullExpressionValue(callsSnapshot, "activeCalls");

        Iterator<Call> callsIterator = callsSnapshot.iterator();
        while (callsIterator.hasNext()) {
            Call policy = callsIterator.next();
            policy.cancel();
        }

        activeCalls.clear();
        stopRelays();
    }
}
