/*
 * Immutable failure record: a reason, whether retrying is allowed, and the throwable behind it,
 * all set once.
 */
package app.core;

public final class FailureState implements FailureMarker {
   public final FailureReason reason;
   public final boolean retryable;
   public final Throwable cause;

   public FailureState(FailureReason reason, boolean retryable, Throwable cause) {
      super();
      this.reason = reason;
      this.retryable = retryable;
      this.cause = cause;
   }
}
