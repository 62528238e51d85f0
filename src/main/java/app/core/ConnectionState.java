package app.core;

/**
 * The app side's tunnel state. States that keep the shared answers (Kotlin's DefaultImpls of the interface,
 * {@link ConnectionStateDefaults}) take the defaults: code is the label, name the state's text, enabled when
 * nothing is under way, open when up or changing, ready when up, valid.
 */
public interface ConnectionState {
   default int getCode() {
      return ConnectionStateDefaults.getCode(this);
   }

   default String getName() {
      return ConnectionStateDefaults.getName(this);
   }

   default boolean isEnabled() {
      return !isBusy();
   }

   default boolean isOpen() {
      return ConnectionStateDefaults.isOpen(this);
   }

   default boolean isReady() {
      return ConnectionStateDefaults.isReady(this);
   }

   default boolean isValid() {
      return true;
   }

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

   /** The tunnel up, as the updater (UpdateRepository) asks it. */
   interface Connected {
   }

   /** The tunnel idle (nothing running), as the updater asks it. */
   interface Disconnected {
   }

   /** The tunnel failed, as the updater asks it. */
   interface Error {
   }
}
