package app.core;

public interface ConnectionState {
   int getCode();

   String getName();

   boolean isEnabled();

   boolean isOpen();

   boolean isReady();

   boolean isValid();

   /** Whether the tunnel is up (the TV home's main button then disconnects). */
   boolean isConnected();

   /** Whether a change is under way (connecting, reconnecting, disconnecting). */
   boolean isBusy();

   /** The string resource that names this state. */
   int labelRes();

   /** Whether the tunnel counts as active (up). */
   default boolean isActive() {
      return isConnected();
   }
}
