/*
 * Versioned wrapper around a ValueRef; each getVersion call reads the version from the current
 * referenced VersionedValue.
 */
package app.core;

public final class ReferenceState implements Versioned, RefHolder {
   public final ValueRef source;

   public ReferenceState(ValueRef source) {
      this.source = source;
   }

   @Override
   public long getVersion() {
      return ((VersionedValue)this.source.get()).version;
   }

   @Override
   public StateRef getRef() {
      return this.source;
   }

   @Override
   public boolean equals(Object other) {
      // Any object that is both Versioned and a RefHolder with an equal ref counts as equal, even
      // another class; the hash uses the ref's hash to match.
      return other instanceof Versioned
         && other instanceof RefHolder
         && this.source.equals(((RefHolder)other).getRef());
   }

   @Override
   public int hashCode() {
      return this.source.hashCode();
   }
}
