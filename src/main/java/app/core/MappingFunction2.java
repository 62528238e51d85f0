/*
 * A single Function1 class that holds several unrelated one-argument mappings, chosen by the
 * variant number given at construction. They cover hex formatting of a byte, logging, random
 * values, null tests, serializer lookup, Json builder settings, traffic row filtering and weekday
 * mapping, reading database rows, and extracting ids or addresses. Each case casts its argument to
 * the type it expects, so the wrong input for a variant fails with ClassCastException. Any variant
 * not listed takes the default branch.
 */
package app.core;

import kotlinx.serialization.json.JsonBuilder;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.shared.SharedCoreNative;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PlatformKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.random.Random;
import kotlin.reflect.KClass;

public final class MappingFunction2 implements Function1 {
    public final int variant;

    public MappingFunction2(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Byte b = (Byte) obj;
                Object[] args = new Object[1];
                args[0] = b;
                b.byteValue();
                // Formats the byte as two lowercase hex digits; a negative byte prints as its
                // unsigned value, so -1 gives ff and 10 gives 0a.
                return String.format("%02x", Arrays.copyOf(args, 1));
            case 1:
                IOException iOException = (IOException) obj;
                Intrinsics.checkNotNullParameter(iOException, "it");
                // Errors while observing routing preferences are logged as warnings and swallowed.
                Logs.INSTANCE.warn((Throwable) iOException, "Unable to observe routing preferences");
                return UnitMarker.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(obj, "it");
                Random.Default.getClass();
                // nextInt(2147418112) yields 0..2147418111, and adding 65536 gives
                // 65536..2147483647, so the value never falls below 65536 and never overflows.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 3:
                // Returns true only for null input.
                boolean z = false;
                if (obj == null) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 4:
                KClass classRef = (KClass) obj;
                Intrinsics.checkNotNullParameter(classRef, "it");
                KSerializer serializer = SerializersKt.serializerOrNull(classRef);
                // An interface with no registered serializer falls back to a polymorphic one; any
                // other unknown class yields null.
                if (serializer == null && PlatformKt.isInterface(classRef)) {
                    return new PolymorphicSerializer(classRef);
                }
                return serializer;
            case 5:
                KClass classRef2 = (KClass) obj;
                Intrinsics.checkNotNullParameter(classRef2, "it");
                KSerializer serializer2 = SerializersKt.serializerOrNull(classRef2);
                if (serializer2 == null && PlatformKt.isInterface(classRef2)) {
                    serializer2 = new PolymorphicSerializer(classRef2);
                }
                // Same lookup as variant 4, but the serializer found is made nullable; null still
                // means none was found.
                return serializer2 != null ? BuiltinSerializersKt.getNullable(serializer2) : null;
            case 6:
                // Variants 6 and 7 only check the receiver and set no semantics properties.
                Intrinsics.checkNotNullParameter((SemanticsScope) obj, "$this$clearAndSetSemantics");
                return UnitMarker.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter((SemanticsScope) obj, "$this$clearAndSetSemantics");
                return UnitMarker.INSTANCE;
            case 8:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                SharedCoreNative sharedCore = SharedCoreNative.INSTANCE;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                // Lenient Json: unknown keys are ignored and default values are written out.
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setEncodeDefaults(true);
                return UnitMarker.INSTANCE;
            case 9:
                JsonBuilder jsonBuilder2 = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder2, "$this$Json");
                jsonBuilder2.setEncodeDefaults(true);
                // Strict Json: unknown keys are rejected, while defaults are still encoded.
                jsonBuilder2.setIgnoreUnknownKeys(false);
                return UnitMarker.INSTANCE;
            case 10:
                TrafficRow trafficRow = (TrafficRow) obj;
                Intrinsics.checkNotNullParameter(trafficRow, "row");
                // Keeps a row that has any count or any bytes; a row with zero count and zero
                // bytes in both directions is dropped.
                return Boolean.valueOf(trafficRow.count > 0 || trafficRow.bytesIn + trafficRow.bytesOut > 0);
            case 11:
                TrafficRow trafficRow2 = (TrafficRow) obj;
                Intrinsics.checkNotNullParameter(trafficRow2, "row");
                // Holds either the weekday index 0..6, with Sunday as 6, or a Result failure,
                // which is checked at the return.
                Object dayIndex;
                try {
                    // Monday maps to 0
                    dayIndex = LocalDate.parse(trafficRow2.date).getDayOfWeek().getValue() - 1;
                } catch (Throwable e) {
                    // Any throwable, including one from a malformed date string, is captured here
                    // instead of propagating.
                    dayIndex = ResultKt.createFailure(e);
                }
                // A failure maps to null, so the caller gets either an Integer or null.
                return (Integer) (!(dayIndex instanceof Result.Failure) ? dayIndex : null);
            case 12:
                JsonBuilder jsonBuilder3 = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder3, "$this$Json");
                // Only unknown keys are relaxed; every other Json setting keeps its default.
                jsonBuilder3.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            case 13:
                Intrinsics.checkNotNullParameter((RoomStatement) obj, "it");
                // Advances the statement once; the result is true when a row was produced.
                return Boolean.valueOf(((RoomStatement) obj).step());
            case 14:
                RoomStatement statement = (RoomStatement) obj;
                Intrinsics.checkNotNullParameter(statement, "statement");
                ListBuilder builder = new ListBuilder();
                while (statement.step()) {
                    // Reads column 0 of every row and narrows the long to an int, so values
                    // outside the int range wrap. An empty result set gives an empty list.
                    builder.add((int) statement.getLong(0));
                }
                return CollectionsKt.build(builder);
            case 15:
                Intrinsics.checkNotNullParameter((ServerConfig) obj, "it");
                return ((ServerConfig) obj).id;
            case 16:
                HostPort hostPort = (HostPort) obj;
                Intrinsics.checkNotNullParameter(hostPort, "it");
                // Joins host and port with a colon, so host h and port 80 give h:80.
                return hostPort.host + ":" + hostPort.port;
            default:
                // Every variant not matched above, including negative ones, is read as a
                // ServerSelection.
                Intrinsics.checkNotNullParameter((ServerSelection) obj, "it");
                return ((ServerSelection) obj).server.id;
        }
    }
}
