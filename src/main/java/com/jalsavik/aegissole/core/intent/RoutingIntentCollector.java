/*
 * Receives intent keys from a flow and makes the matching routing intent active on the
 * RoutingController. The key is looked up in the controller's candidateServers list; an unknown
 * key falls back to the intent keyed "general" and, failing that, to the first built-in default.
 * Only when the chosen key differs from the current one does it log the change and, while holding
 * the controller's lock, set the new intent, empty failedServerIds and clear the active server.
 */
package com.jalsavik.aegissole.core.intent;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import app.core.LogTree;
import app.core.Logs;
import kotlinx.coroutines.flow.FlowCollector;
import app.core.UnitMarker;

import java.util.Iterator;

public final class RoutingIntentCollector implements FlowCollector {

   public final RoutingController store;

   public RoutingIntentCollector(RoutingController store) {
      this.store = store;
   }

   @Override
   public final Object emit(Object o, Continuation continuation) {
      String intentKey = (String)o;
      // candidateServers is read for each search and its elements are cast to RoutingIntent; the
      // first one whose key equals the emitted key wins.
      Iterator it = ((Iterable)this.store.candidateServers.getValue()).iterator();

      Object element;
      do {
         if (!it.hasNext()) {
            element = null;
            break;
         }
         element = it.next();
      } while(!Intrinsics.areEqual(((RoutingIntent)element).key, intentKey));

      RoutingIntent intent = (RoutingIntent)element;
      if (intent == null) {
         // Unknown key: fall back to "general", then to the first built-in intent
         Iterator generalIt = ((Iterable)this.store.candidateServers.getValue()).iterator();
         Object generalElement;
         do {
            if (!generalIt.hasNext()) {
               generalElement = null;
               break;
            }
            generalElement = generalIt.next();
         } while(!Intrinsics.areEqual(((RoutingIntent)generalElement).key, "general"));

         intent = (RoutingIntent)generalElement;

         if (intent == null) {
            // The first entry of RoutingIntent.defaults is the "ai" intent.
            intent = (RoutingIntent)CollectionsKt.first(RoutingIntent.defaults);
         }
      }

      // Emitting the key that is already active changes nothing, so failed servers and the active
      // server survive repeated emissions.
      if (!Intrinsics.areEqual(
            intent.key,
            ((RoutingIntent)this.store.routingIntentState.getValue()).key
         )
      ) {
         LogTree logger = Logs.INSTANCE;
         logger.setTag("Aegis.Routing");
         logger.debug("[intents] active intent → %s", intent.key);

         RoutingController routingController = this.store;
         synchronized(routingController) {
            MutableStateFlow stateFlowHolder;
            stateFlowHolder = routingController.routingIntentState;
            stateFlowHolder.setValue(intent);
            routingController.failedServerIds.setValue(EmptySet.INSTANCE);
            routingController.setActiveServer(null);
         }
      }

      return UnitMarker.INSTANCE;
   }
}
