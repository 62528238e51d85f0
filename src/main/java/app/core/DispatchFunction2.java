/*
 * A single Function1 whose behavior is chosen by the integer kind, applied to the call argument
 * and the captured target. It covers rendering collection elements and map entries as text,
 * recording connection-quality samples, cancelling or storing HTTP calls, setting layer scale and
 * semantics values, building serialization descriptors, mapping back-stack entries, filtering
 * servers and telemetry events, logging carrier offers and returning dispose handles. Each branch
 * casts target, and usually arg, to a fixed type, so the kind given to the constructor must match
 * the target's type or invoke throws ClassCastException. Many branches return the Unit marker; the
 * others return a computed value.
 */
package app.core;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.journeyapps.barcodescanner.BarcodeView;
import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport;
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryStore;
import com.jalsavik.aegissole.core.residential.StoredResidentialEvent;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DispatchFunction2 implements Function1 {
   /**
    * Selects the branch run by invoke: values 0 to 22 each have their own case, and any other
    * value, negative ones included, falls to the default branch.
    */
   public final int kind;
   /**
    * The captured object, which each branch casts to the type it expects.
    */
   public final Object target;

   public DispatchFunction2(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind to 10, so invoke maps back-stack entries through this navigator.
    */
   public DispatchFunction2(DestinationNavigator navigator, NavigationOptions options) {
      this.kind = 10;
      this.target = navigator;
   }

   /**
    * Fixes kind to 2, so invoke records quality samples on this monitor.
    */
   public DispatchFunction2(AegisSoleApp app, ConnectionQualityMonitor monitor) {
      this.kind = 2;
      this.target = monitor;
   }

   @Override
   public final Object invoke(Object arg) {
      // Stays false; kind 9 returns it as its negative answer.
      boolean found = false;
      // Starts as null and becomes kind 10's result only when an entry is produced.
      Object mapped = null;
      StringBuilder builder;
      switch(this.kind) {
      case 0:
         String text;
         // An identity check, so only the collection itself prints as a placeholder; a collection
         // that contains itself therefore does not render itself recursively.
         if(arg == (BaseCollection)this.target) {
            text = "(this Collection)";
         } else {
            text = String.valueOf(arg);
         }

         return text;
      case 1:
         Map.Entry entry = (Map.Entry)arg;
         Intrinsics.checkNotNullParameter(entry, "it");
         BaseMap map = (BaseMap)this.target;
         builder = new StringBuilder();
         Object key = entry.getKey();
         // Produces key=value and prints (this Map) for a key or value that is the map itself; for
         // example, an entry a to 1 gives a=1.
         StringBuilder keyPart = builder.append(key == map?"(this Map)":String.valueOf(key)).append('=');
         Object value = entry.getValue();
         return keyPart.append(value == map?"(this Map)":String.valueOf(value)).toString();
      case 2:
         ConnectionQualityMonitor monitor = (ConnectionQualityMonitor)this.target;
         int sample = ((Integer)arg).intValue();
         AppCompanion companion = AegisSoleApp.Companion;

         try {
            // Holding the monitor's lock keeps the session read, the recorded sample and the
            // re-check of currentReport together as one step.
            synchronized(monitor) {
               QualitySession session = monitor.currentReport;
               if(session != null) {
                  ConnectionQualityReport report = session.report;
                  if(report != null) {
                     session.recordSample(sample);
                     QualitySession latest = monitor.currentReport;
                     // After the sample is recorded, the report is sent if currentReport no longer
                     // holds the same report, including when currentReport has become null, since
                     // null is then compared against a non-null report.
                     if(!Intrinsics.areEqual(latest != null ? latest.report : mapped, report)) {
                        monitor.sendReport();
                     }
                  }
               }
            }
         } catch (Throwable error) {
            // Any throwable is wrapped into a failure value that is not kept, so the branch still
            // returns Unit.
            ResultKt.createFailure(error);
         }

         return UnitMarker.INSTANCE;
      case 3:
         // The throwable's content is not examined; any call of this branch cancels the call.
         Throwable cause = (Throwable)arg;
         HttpCall call = (HttpCall)this.target;
         call.cancel();
         return UnitMarker.INSTANCE;
      case 4:
         LayerProperties layer = (LayerProperties)arg;
         Intrinsics.checkNotNullParameter(layer, "$this$graphicsLayer");
         StateHolder scale = (StateHolder)this.target;
         // The same state value feeds both axes, so the scaling stays uniform.
         layer.setScaleX(((Number)scale.getValue()).floatValue());
         layer.setScaleY(((Number)scale.getValue()).floatValue());
         return UnitMarker.INSTANCE;
      case 5:
         SemanticsScope semantics = (SemanticsScope)arg;
         Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
         PropertyRef[] properties = SemanticsTags.properties;
         SemanticsKey semanticsKey = SemanticsKeys.valueKey;
         PropertyRef property = SemanticsTags.properties[7];
         // Stores the captured value under the value semantics key of the receiving scope.
         semanticsKey.set(semantics, (SemanticsValue)this.target);
         return UnitMarker.INSTANCE;
      case 6:
         Intrinsics.checkNotNullParameter((DatabaseConnection)arg, "it");
         // After the non-null check on the connection, the result is whatever the captured task's
         // call() returns.
         return ((DatabaseTask)this.target).call();
      case 7:
         BarcodeView view = (BarcodeView)arg;
         Intrinsics.checkNotNullParameter(view, "view");
         // The barcode view's h() is invoked before the holder is checked.
         view.h();
         ScannerViewHolder holder = (ScannerViewHolder)this.target;
         // The holder is cleared only if it still points at this view, so a different view stored
         // there since is kept.
         if(holder.view == view) {
            holder.view = null;
         }

         return UnitMarker.INSTANCE;
      case 8:
         int index = ((Integer)arg).intValue();
         // Returns the captured lookup's item at the given integer index.
         return ((IndexedLookup)this.target).itemAt(index);
      case 9:
         String bundleKey = (String)arg;
         Intrinsics.checkNotNullParameter(bundleKey, "key");
         Object saved = ((ValueRef)this.target).element;
         // True when no bundle is saved or the saved bundle lacks the key, otherwise false; for
         // example, a saved bundle containing "a" gives false for "a" and true for "b".
         return saved == null || !((Bundle)saved).containsKey(bundleKey) ? true : found;
      case 10:
         BackStackEntry backStackEntry = (BackStackEntry)arg;
         Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
         NavTarget destination = backStackEntry.destination;
         // A null destination stays null, so the entry maps to null.
         if(destination == null) {
            destination = (NavTarget)mapped;
         }

         if(destination != null) {
            EntryState entryState = backStackEntry.entryState;
            entryState.getArguments();
            DestinationNavigator navigator = (DestinationNavigator)this.target;
            // If the navigator returns the same destination, the original entry is reused; a
            // different destination gets a new entry whose arguments come from withDefaultArgs
            // applied to the old entry's arguments; a null result leaves null.
            NavTarget navigated = navigator.navigate(destination);
            if(navigated != null) {
               if(navigated.equals(destination)) {
                  mapped = backStackEntry;
               } else {
                  mapped = navigator.getState().createBackStackEntry(navigated, navigated.withDefaultArgs(entryState.getArguments()));
               }
            }
         }

         return mapped;
      case 11:
         ClassSerialDescriptorBuilder descriptorBuilder = (ClassSerialDescriptorBuilder)arg;
         Intrinsics.checkNotNullParameter(descriptorBuilder, "$this$buildSerialDescriptor");
         // Copies the serializer's class annotations onto the descriptor being built.
         List annotations = (List)((ObjectValueSerializer)this.target).classAnnotations;
         Intrinsics.checkNotNullParameter(annotations, "<set-?>");
         descriptorBuilder.setAnnotations(annotations);
         return UnitMarker.INSTANCE;
      case 12:
         int elementIndex = ((Integer)arg).intValue();
         Object descriptor = this.target;
         // Renders one element as name: serial name; for example, an element named id whose
         // descriptor's serial name is kotlin.Int gives "id: kotlin.Int".
         return ((SerialDescriptor)descriptor).getElementName(elementIndex) + ": " + ((SerialDescriptor)descriptor).getElementDescriptor(elementIndex).getSerialName();
      case 13:
         ClassSerialDescriptorBuilder polymorphicBuilder = (ClassSerialDescriptorBuilder)arg;
         Intrinsics.checkNotNullParameter(polymorphicBuilder, "$this$buildSerialDescriptor");
         // Describes a polymorphic value as two elements, a string type field and a value field
         // whose descriptor is named after the base class; for example, base class Shape gives
         // kotlinx.serialization.Polymorphic<Shape>.
         polymorphicBuilder.element("type", StringValueSerializer.descriptor, EmptyList.INSTANCE, false);
         builder = new StringBuilder();
         Object baseClass = ((PolymorphicTypeSerializer)this.target).baseClass;
         String simpleName = ((ClassRef)baseClass).getSimpleName();
         StringBuilder typeName = builder.append("kotlinx.serialization.Polymorphic<").append(simpleName).append('>');
         SerialDescriptor valueDescriptor = IntUtils.buildDescriptor(typeName.toString(), ValueKinds.VALUE, new SerialDescriptor[0]);
         polymorphicBuilder.element("value", valueDescriptor, EmptyList.INSTANCE, false);
         polymorphicBuilder.setAnnotations(EmptyList.INSTANCE);
         return UnitMarker.INSTANCE;
      case 14:
         // The call is stored into the captured AtomicReference, replacing any earlier value.
         HttpCall pendingCall = (HttpCall)arg;
         Intrinsics.checkNotNullParameter(pendingCall, "call");
         ((AtomicReference)this.target).set(pendingCall);
         return UnitMarker.INSTANCE;
      case 15:
         Intrinsics.checkNotNullParameter((EffectScope)arg, "$this$DisposableEffect");
         // Returns a dispose handle of kind 11 tied to the view model; kind 19 and the default
         // branch do the same with kinds 12 and 13.
         return new DisposeHandle(11, (ResidentialPickerViewModel)this.target);
      case 16:
         StoredResidentialEvent event = (StoredResidentialEvent)arg;
         Intrinsics.checkNotNullParameter(event, "it");
         Object lock = ResidentialTelemetryStore.lock;
         // Predicate that is true when the event belongs to the captured owner.
         return Boolean.valueOf(ResidentialTelemetryStore.belongsTo(event, (TelemetryOwner)this.target));
      case 17:
         // The database is kept on the initializer for later use.
         SqlDatabase database = (SqlDatabase)arg;
         Intrinsics.checkNotNullParameter(database, "db");
         ((DatabaseInitializer)this.target).database = database;
         return UnitMarker.INSTANCE;
      case 18:
         SourceConfig config = (SourceConfig)arg;
         Intrinsics.checkNotNullParameter(config, "config");
         // Opens the captured source with the given config and returns the result of open.
         return ((ConnectionSource)this.target).open(config);
      case 19:
         Intrinsics.checkNotNullParameter((EffectScope)arg, "$this$DisposableEffect");
         return new DisposeHandle(12, (ScreenController)this.target);
      case 20:
         ClassSerialDescriptorBuilder tripleBuilder = (ClassSerialDescriptorBuilder)arg;
         Intrinsics.checkNotNullParameter(tripleBuilder, "$this$buildClassSerialDescriptor");
         TripleValueSerializer triple = (TripleValueSerializer)this.target;
         SerialDescriptor elementDescriptor = triple.firstSerializer.getDescriptor();
         tripleBuilder.element("first", elementDescriptor, EmptyList.INSTANCE, false);
         elementDescriptor = triple.secondSerializer.getDescriptor();
         tripleBuilder.element("second", elementDescriptor, EmptyList.INSTANCE, false);
         elementDescriptor = triple.thirdSerializer.getDescriptor();
         tripleBuilder.element("third", elementDescriptor, EmptyList.INSTANCE, false);
         return UnitMarker.INSTANCE;
      case 21:
         ServerConfig server = (ServerConfig)arg;
         Intrinsics.checkNotNullParameter(server, "it");
         String currentId = ((ConnectRequest)this.target).server.id;
         // True for every server except the one whose id equals the request's current server id;
         // with current id b, server a gives true and server b gives false.
         return Boolean.valueOf(!Intrinsics.areEqual(server.id, currentId));
      case 22:
         Object[] logArgs = new Object[2];
         CarrierResult carrierResult = (CarrierResult)arg;
         ReservedPlaceholder vpnCompanion = TunnelVpnService.Companion;
         Intrinsics.checkNotNullParameter(carrierResult, "result");
         Logger2 logger = Logs.logger;
         logger.tag("Aegis.Carrier");
         // Only the first eight characters of the server id are logged; take returns the whole id
         // when it is shorter.
         logArgs[0] = StringsKt.take(((CarrierSession)this.target).serverId, 8);
         logArgs[1] = carrierResult.offer;
         logger.debug("[carrier] offer server=%s offer=%s", logArgs);
         return UnitMarker.INSTANCE;
      // Reached by every kind outside 0 to 22.
      default:
         Intrinsics.checkNotNullParameter((EffectScope)arg, "$this$DisposableEffect");
         return new DisposeHandle(13, (ScreenSession)this.target);
      }
   }
}
