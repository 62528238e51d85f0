package app.core;

import java.io.IOException;

/**
 * Thrown when attempting to write bytes to a flat byte array that has insufficient
 * space for the write.
 */
public final class OutOfSpaceException extends IOException {

  private static final String MESSAGE = "CodedOutputStream was writing to a flat byte array and ran out of space.";

  /**
   * The message is the fixed text; the index error is kept as the cause.
   */
  public OutOfSpaceException(final IndexOutOfBoundsException cause) {
    super(MESSAGE, cause);
  }

  public OutOfSpaceException(final String explanation, final IndexOutOfBoundsException cause) {
    // Example: explanation "pos 10" gives the fixed text followed by ": pos 10".
    super(MESSAGE + ": " + explanation, cause);
  }

  /**
   * The message is used as given, without the fixed prefix.
   */
  public OutOfSpaceException(final String message) {
    super(message);
  }
}
