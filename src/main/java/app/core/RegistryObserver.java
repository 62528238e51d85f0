/*
 * Lifecycle observer that ties one keyed callback in the registry Ft to a lifecycle: it registers
 * the callback on start, withdraws it on stop and calls registry.e(key) on destroy. On start,
 * registration comes first, then any results already held for the key are handed to the callback;
 * other events are ignored.
 */
package app.core;

import android.os.Bundle;

import java.util.LinkedHashMap;

import app.core.A70;
import app.core.E80;
import app.core.Ft;
import app.core.V40;
import app.core.b50;
import app.core.e50;
import app.core.f2;
import app.core.h2;
import app.core.k2;

public final class RegistryObserver implements b50 {
   public final Ft registry;
   public final String key;
   public final A70 callback;
   public final h2 adapter;

   public RegistryObserver(Ft registry, String key, A70 callback, h2 adapter) {
      this.registry = registry;
      this.key = key;
      this.callback = callback;
      this.adapter = adapter;
   }

   @Override
   public final void g(e50 source, V40 event) {
      if (V40.ON_START == event) {
         // Registering under the key replaces any earlier entry for the same key.
         this.registry.e.put(this.key, new k2(this.callback, this.adapter));
         LinkedHashMap parsedResults = this.registry.f;
         if (parsedResults.containsKey(this.key)) {
            Object result = parsedResults.get(this.key);
            // The stored result is removed before the callback runs, so it is delivered once and
            // not again on the next start.
            parsedResults.remove(this.key);
            this.callback.a(result);
         }

         Bundle pendingResults = this.registry.g;
         // Pending bundle entries still need conversion: adapter.L turns the entry's f and e
         // fields into the value passed to the callback.
         f2 pending = (f2)E80.N(this.key, pendingResults);
         if (pending != null) {
            pendingResults.remove(this.key);
            this.callback.a(this.adapter.L(pending.f, pending.e));
         }
      } else if (V40.ON_STOP == event) {
         // Only the entry in registry.e is removed, so the next ON_START registers again and
         // drains stored results again.
         this.registry.e.remove(this.key);
      } else if (V40.ON_DESTROY == event) {
         this.registry.e(this.key);
      }
   }
}
