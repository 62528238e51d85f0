/*
 * Failure result holding one ErrorCode; two failures are equal when their codes are the same
 * reference, and toString prints Failure(code=...).
 */
package app.core;

public final class Failure3 implements CallResult {
  public final ErrorCode code;

  public Failure3(ErrorCode code) {
    this.code = code;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Failure3)) return false;
    Failure3 other = (Failure3) o;
    return this.code == other.code;
  }

  @Override
  public final int hashCode() {
    return this.code.hashCode();
  }

  @Override
  public final String toString() {
    return "Failure(code=" + this.code + ')';
  }
}
