/*
 * SocketException subtype whose only content is the message given to its constructor.
 */
package app.core;

import java.net.SocketException;

public final class LocalSocketException extends SocketException {
   public LocalSocketException(String message) {
      super(message);
   }
}
