/*
 * Describes a reference to a function by its receiver, owner class, name, signature, arity and
 * flag bits, and gives that reference value semantics. Two references are equal only when every
 * one of these parts matches, and hashCode mixes the same parts, so equal references hash alike.
 * toString hands rendering to Kotlin's lambda rendering.
 */
package app.core;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import java.io.Serializable;

public class FunctionRef implements FunctionBase, Serializable {
   public final Object receiver;
   public final Class ownerClass;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;
   public final int arity;
   public final int flags;


   public FunctionRef(int arity, int flags, Class ownerClass, Object receiver, String name, String signature) {
      this.receiver = receiver;
      this.ownerClass = ownerClass;
      this.name = name;
      this.signature = signature;
      // For example, flags 5 (binary 101) gives isTopLevel true and a stored flags value of 2.
      this.isTopLevel = (flags & 1) == 1;
      this.arity = arity;
      // The lowest flag bit is held in isTopLevel; only the bits above it are kept in flags.
      this.flags = flags >> 1;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(this != other) {
         if(other instanceof FunctionRef) {
            FunctionRef that = (FunctionRef)other;
            // The receiver is compared null-safely through areEqual because it may be null; the
            // other reference fields are dereferenced directly.
            if(this.isTopLevel == that.isTopLevel && this.arity == that.arity && this.flags == that.flags && Intrinsics.areEqual(this.receiver, that.receiver) && this.ownerClass.equals(that.ownerClass) && this.name.equals(that.name) && this.signature.equals(that.signature)) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   @Override
   public final int getArity() {
      return this.arity;
   }

   @Override
   public final int hashCode() {
      Object receiver = this.receiver;
      int receiverHash;
      if(receiver != null) {
         receiverHash = receiver.hashCode();
      } else {
         receiverHash = 0;
      }

      // A 31-multiplier hash over receiver (0 when null), owner class, name, signature, isTopLevel
      // (as 1231 or 1237, like Boolean.hashCode), arity and flags, in that order.
      int hash = receiverHash * 31;
      return ((HashUtils.combine(HashUtils.combine((this.ownerClass.hashCode() + hash) * 31, 31, this.name), 31, this.signature) + (this.isTopLevel?1231:1237)) * 31 + this.arity) * 31 + this.flags;
   }

   @Override
   public final String toString() {
      // getClass() on the factory throws if the factory is null, before any rendering happens.
      ReflectionFactoryHolder.factory.getClass();
      return Reflection.renderLambdaToString(this);
   }
}
