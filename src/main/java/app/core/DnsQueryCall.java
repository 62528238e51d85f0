/*
 * Performs one DNS-over-HTTPS exchange against a single endpoint and turns every outcome into
 * either a success holding the raw answer or a failure state with a reason. now tracks the call,
 * checks the cancel token and derives a time budget from the per-call timeout and the overall
 * deadline. While the call runs, it is registered in the resolver's active set. A response counts
 * only if it is a successful HTTP reply with an application/dns-message body of at most 65535
 * bytes whose DNS header matches the query. Thrown errors are classified by walking their cause
 * chains, and once added, the call is removed from the active set on every path.
 */
package app.core;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.InterruptedIOException;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

public final class DnsQueryCall implements Producer {
   public final DohClient resolver;
   public final DohEndpoint endpoint;
   public final HttpRequest request;
   public final byte[] query;
   public final long timeoutMillis;
   /**
    * An absolute time on the resolver clock's scale; this call's budget ends at whichever comes
    * first, this deadline or now plus timeoutMillis.
    */
   public final long deadlineMillis;
   public final CallTracker callTracker;
   public final CancelToken cancelToken;

   public DnsQueryCall(DohClient resolver, DohEndpoint endpoint, HttpRequest request, byte[] query, long timeoutMillis, long deadlineMillis, CallTracker callTracker, CancelToken cancelToken) {
      this.resolver = resolver;
      this.endpoint = endpoint;
      this.request = request;
      this.query = query;
      this.timeoutMillis = timeoutMillis;
      this.deadlineMillis = deadlineMillis;
      this.callTracker = callTracker;
      this.cancelToken = cancelToken;
   }

   @Override
   public final Object now() {
      DnsOutcome noReply = DnsOutcome.NO_REPLY;
      HttpCall call = this.endpoint.httpClient.newCall(this.request);
      this.callTracker.track(call);
      // The token is checked after the call is created and tracked, so even a call that never runs
      // is known to the tracker before it is cancelled.
      boolean cancelled = (Boolean) this.cancelToken.current();
      DnsOutcome budgetExpired = DnsOutcome.BUDGET_EXPIRED;
      if (cancelled) {
         call.cancel();
         return new FailureState(budgetExpired, false, null);
      }

      long nowMillis = ((Number) this.resolver.clock.now()).longValue();
      // The budget is the earlier of now plus timeout and the deadline, minus now. At 1000 with a
      // timeout of 3000 and a deadline of 2500 it is 1500 ms; once the deadline has passed it is
      // zero or negative and the call is not started.
      long remainingMillis = Math.min(this.timeoutMillis + nowMillis, this.deadlineMillis) - nowMillis;
      if (remainingMillis > 0L && this.resolver.active.get()) {
         CallTimeout timeout = call.timeout;
         long startNanos = System.nanoTime();
         // Turns the budget into a nanoTime deadline on the call itself, so the HTTP layer ends
         // the request when the budget runs out.
         timeout.setDeadlineNanos(TimeUnit.MILLISECONDS.toNanos(remainingMillis) + startNanos);
         Collection activeCalls = this.resolver.activeCalls;
         activeCalls.add(call);
         Object result;
         try {
            // Checked again after the call is registered, so a resolver deactivated or a deadline
            // passed in the meantime leads to cancellation instead of a request.
            if (!this.resolver.active.get() || ((Number) this.resolver.clock.now()).longValue() >= this.deadlineMillis) {
               call.cancel();
               result = new FailureState(budgetExpired, false, null);
            } else {
               HttpResponse response = call.execute();
               try {
                  if (!response.isSuccessful()) {
                     result = new FailureState(DnsOutcome.HTTP_ERROR, false, null);
                  } else {
                     ResponseBody body = response.body;
                     if (body == null) {
                        result = new FailureState(noReply, false, null);
                     } else {
                        MediaType contentType = body.contentType();
                        String type = contentType == null ? null : contentType.type;
                        boolean isApplication = Intrinsics.areEqual(type, "application");
                        DnsOutcome refused = DnsOutcome.REFUSED;
                        // The media type must be exactly application/dns-message; a missing
                        // content type also lands here, because type is then null.
                        if (!isApplication || !contentType.subtype.equals("dns-message")) {
                           result = new FailureState(refused, false, null);
                        } else if (body.contentLength() > 65535L) {
                           result = new FailureState(refused, false, null);
                        } else {
                           ByteSource source = body.source();
                           // Requests one byte more than the limit, so a buffer larger than 65535
                           // bytes shows the body is too big without reading all of it.
                           source.request(65536L);
                           if (source.buffer().size > 65535L) {
                              result = new FailureState(refused, false, null);
                           } else {
                              byte[] answer = source.readByteArray();
                              String error;
                              // A DNS header is 12 bytes, so a shorter answer cannot be checked
                              // further.
                              if (answer.length < 12) {
                                 error = "short_response";
                              } else {
                                 // Both flag words are read big-endian from bytes 2 and 3. Query
                                 // flags 0x0100 with answer flags 0x8180 pass: the response bit
                                 // 0x8000 is set, and both have opcode bits 0x7800 equal to zero.
                                 int queryFlags = this.query[3] & 0xff | (this.query[2] & 0xff) << 8;
                                 int answerFlags = (answer[2] & 0xff) << 8 | answer[3] & 0xff;
                                 // The answer must echo the query id, carry the response bit and keep the query's opcode.
                                 if (answer[0] == this.query[0] && answer[1] == this.query[1] && (0x8000 & answerFlags) != 0
                                       && (answerFlags & 0x7800) == (queryFlags & 0x7800)) {
                                    error = null;
                                 } else {
                                    error = "invalid_response";
                                 }
                              }

                              if (error != null) {
                                 // Only header mismatches are reported to the resolver's failure
                                 // record; HTTP, content-type and size rejections are not.
                                 this.resolver.recordFailure(error);
                              }

                              // Both header errors map to the same refused outcome as the content
                              // rejections.
                              result = error == null ? new SuccessState(answer) : new FailureState(refused, false, null);
                           }
                        }
                     }
                  }
               } catch (Throwable failure) {
                  // Closes the response while keeping the original exception (a close error is
                  // added as suppressed), then rethrows to the outer handler.
                  CloseableKt.closeFinally(response, failure);
                  throw failure;
               }

               response.close();
            }
         } catch (Throwable failure) {
            try {
               // Each cause-chain walk stops at a null cause or at a cause that refers to itself,
               // so a self-caused exception cannot loop.
               for (Throwable cause = failure; cause != null; ) {
                  // A cancellation anywhere in the chain counts as an expired budget, even when
                  // the call is not marked cancelled.
                  if (cause instanceof QueryCancelledException) {
                     return new FailureState(budgetExpired, false, null);
                  }

                  Throwable next = cause.getCause();
                  cause = next != cause ? next : null;
               }

               // A call marked cancelled is reported as an expired budget, whatever the exception
               // type.
               if (!call.canceled) {
                  // An interrupted call is reported as an expired budget.
                  boolean interrupted = false;
                  for (Throwable cause = failure; cause != null; ) {
                     if (cause instanceof InterruptedIOException) {
                        interrupted = true;
                        break;
                     }

                     Throwable next = cause.getCause();
                     cause = next != cause ? next : null;
                  }

                  if (!interrupted) {
                     for (Throwable cause = failure; cause != null; ) {
                        // TLS errors are checked only once interruption is ruled out. They keep
                        // the exception, with the second argument set to true, as the generic
                        // no-reply failure below also does.
                        if (cause instanceof SSLException) {
                           return new FailureState(DnsOutcome.TLS_FAILURE, true, failure);
                        }

                        Throwable next = cause.getCause();
                        cause = next != cause ? next : null;
                     }

                     return new FailureState(noReply, true, failure);
                  }
               }

               return new FailureState(budgetExpired, false, null);
            } finally {
               // Runs for every return in this handler, so a failed call never stays in the active
               // set.
               Collection calls = this.resolver.activeCalls;
               calls.remove(call);
            }
         }

         // The success path removes the call here, because the finally block above covers only the
         // exception path.
         Collection calls = this.resolver.activeCalls;
         calls.remove(call);
         return result;
      }

      // Reached when the budget is spent or the resolver is inactive before the call starts.
      call.cancel();
      return new FailureState(budgetExpired, false, null);
   }
}
