package app.core;

public interface ConnectionState {
   int getCode();

   String getName();

   boolean isEnabled();

   boolean isOpen();

   boolean isReady();

   boolean isValid();
}
