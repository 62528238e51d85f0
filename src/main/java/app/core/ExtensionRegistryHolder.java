/*
 * Looks up a protobuf registry class by name once, at class load, leaving the field null when that
 * class is absent.
 */
package app.core;

public abstract class ExtensionRegistryHolder {
   public static final Class EXTENSION_REGISTRY_CLASS = loadRegistryClass();

   private static Class loadRegistryClass() {
      try {
         return Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
      } catch (ClassNotFoundException ignored) {
         return null;
      }
   }
}
