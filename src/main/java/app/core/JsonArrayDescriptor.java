/*
 * Single shared descriptor for JSON arrays under the serial name
 * kotlinx.serialization.json.JsonArray. Name lookups, element descriptors and index checks go to a
 * list descriptor taken from l10.g(y00.a_3), while the name, kind, count and flag queries return
 * constants.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

import app.core.CJ;
import app.core.Lf;
import app.core.ZN0;
import app.core.gl0;
import app.core.l10;
import app.core.y00;

// Descriptor of a JSON array, backed by a list descriptor.
public final class JsonArrayDescriptor implements SerialDescriptor {
   public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
   public static final String serialName;
   public final Lf delegate = (Lf) l10.g(y00.a_3).c;

   static {
      serialName = "kotlinx.serialization.json.JsonArray";
   }

   @Override
   public final String a(int index) {
      // Element names are the decimal index, so index 2 gives "2".
      return String.valueOf(index);
   }

   @Override
   public final boolean b() {
      return false;
   }

   @Override
   public final int c(String name) {
      return this.delegate.c(name);
   }

   @Override
   public final String d() {
      return serialName;
   }

   @Override
   public final boolean f() {
      return false;
   }

   @Override
   public final List g(int index) {
      // The delegate is called with the index and its result discarded; this method always returns
      // CJ.e.
      this.delegate.g(index);
      return CJ.e;
   }

   @Override
   public final SerialDescriptor h(int index) {
      return this.delegate.h(index);
   }

   @Override
   public final gl0 i() {
      return ZN0.j;
   }

   @Override
   public final boolean j(int index) {
      // As with g, the delegate sees the index, but the answer here is always false.
      this.delegate.j(index);
      return false;
   }

   @Override
   public final List k() {
      return CJ.e;
   }

   @Override
   public final int l() {
      // Reports a fixed 1 no matter what the array holds.
      return 1;
   }
}
