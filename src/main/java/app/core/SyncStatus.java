/*
 * Four outcomes a sync attempt can end in, two of them failures.
 */
package app.core;

public enum SyncStatus {
  Synchronized,
  Deferred,
  RetryableFailure,
  PermanentFailure;
}
