/*
 * Runs one relay's attempt as a Callable, so an executor can run it and get back an
 * AttemptCompletion tagged with that relay's index. attempt() first checks the time left and the
 * cancel and running flags. It then sends the request through the relay's client, with the call's
 * timeout set to that time. The outcome is either the answer bytes in a ByteArrayHolder or a
 * FailureState carrying a reason, whether the relay was reached, and a cause. The call is
 * published through result and held in resolver.activeCalls only while it runs.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One relay's try at a DNS query: the DoH POST through that relay's client within the query's
 * deadline. The answer must be a DNS response to this query (same id, the response bit set);
 * otherwise the failure says why, and whether the relay's transport was reached.
 */
public final class AttemptTask implements Callable<AttemptCompletion> {
    public final ResidentialDnsResolver resolver;
    public final long deadline;
    public final int index;
    public final Request request;
    public final byte[] query;
    public final AtomicReference<Call> result;
    public final AtomicBoolean cancelled;

    public AttemptTask(ResidentialDnsResolver resolver, long deadline, int index, Request request, byte[] query,
                       AtomicReference<Call> result, AtomicBoolean cancelled) {
        this.resolver = resolver;
        this.deadline = deadline;
        this.index = index;
        this.request = request;
        this.query = query;
        this.result = result;
        this.cancelled = cancelled;
    }

    @Override
    public AttemptCompletion call() {
        return new AttemptCompletion(index, attempt());
    }

    private ConsentMarker attempt() {
        // Time left under the shared deadline, taken as milliseconds. For example, deadline 5000
        // and now 4800 leave 200 ms, which also becomes the call's timeout. Now 5000 gives 0, and
        // the attempt ends before any call is made.
        long remaining = deadline - ((Number) resolver.clock.now()).longValue();
        if (remaining <= 0L) {
            return new FailureState(FailureReason.BUDGET_EXPIRED, false, null);
        }
        // Checked after the budget, so an expired budget reports BUDGET_EXPIRED even when the
        // query was also cancelled; both cases report the relay unreached.
        if (cancelled.get() || !resolver.running.get()) {
            return new FailureState(FailureReason.NO_REPLY, false, null);
        }
        RelayEntry entry = resolver.relays.get(index);
        Call call = entry.relay.newCall(request);
        // The call in flight, which a cancel of this attempt (ActionTask kind 10) cancels.
        result.set(call);
        call.timeout().timeout(remaining, TimeUnit.MILLISECONDS);
        resolver.activeCalls.add(call);
        boolean connected = false;
        try (Response response = call.execute()) {
            // Set only once execute returns a response, so a timeout while reading the body
            // reports the relay reached, and one before the response does not.
            connected = true;
            if (!response.isSuccessful()) {
                return new FailureState(FailureReason.HTTP_ERROR, true, null);
            }
            ResponseBody body = response.body();
            // A successful answer without a body becomes empty, which then fails the header check
            // below.
            byte[] answer = body != null ? body.bytes() : new byte[0];
            // A DNS response to this query: its id, with the QR (response) bit set.
            if (answer.length < 12 || answer[0] != query[0] || answer[1] != query[1] || (answer[2] & 0x80) == 0) {
                return new FailureState(FailureReason.HTTP_ERROR, true, null);
            }
            return new ByteArrayHolder(answer);
        } catch (SSLException e) {
            // A TLS failure means the transport was reached. This branch, like the next two,
            // catches a subclass of IOException, so it must stay ahead of the general IOException
            // catch.
            return new FailureState(FailureReason.TLS_FAILURE, true, e);
        } catch (ConnectException | UnknownHostException e) {
            return new FailureState(FailureReason.REFUSED, false, e);
        } catch (InterruptedIOException e) {
            // A timeout counts as BUDGET_EXPIRED only if the deadline has passed by now, otherwise
            // as NO_REPLY. The cause is dropped when this attempt was cancelled.
            boolean expired = ((Number) resolver.clock.now()).longValue() >= deadline;
            return new FailureState(expired ? FailureReason.BUDGET_EXPIRED : FailureReason.NO_REPLY, connected, cancelled.get() ? null : e);
        } catch (IOException e) {
            // A SOCKS handshake the inbound refused never reached the relay.
            String message = e.getMessage();
            boolean socks = message != null && message.contains("SOCKS");
            // Any other I/O error counts as NO_REPLY with the relay reached. A message containing
            // SOCKS instead gives REFUSED, unreached; a null message never matches.
            return new FailureState(socks ? FailureReason.REFUSED : FailureReason.NO_REPLY, !socks, e);
        } finally {
            // Runs on every exit, including the returns inside the try, so activeCalls keeps a
            // call only while it is in flight.
            resolver.activeCalls.remove(call);
        }
    }
}
