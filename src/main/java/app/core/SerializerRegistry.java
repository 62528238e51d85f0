/*
 * Builds, once during class initialization, a lookup from Kotlin classes to their serializers. It
 * covers strings, primitives and their arrays, the unsigned types, Unit and Void. Duration, the
 * unsigned array collections and UUID are registered only if their classes can be loaded. The
 * finished map is published through the static field serializers.
 */
package app.core;

import kotlin.UByte;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.internal.BooleanArraySerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.DurationSerializer;
import kotlinx.serialization.internal.FloatArraySerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.IntArraySerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UByteArraySerializer;
import kotlinx.serialization.internal.UIntArraySerializer;
import kotlinx.serialization.internal.UIntSerializer;
import kotlinx.serialization.internal.ULongArraySerializer;
import kotlinx.serialization.internal.ULongSerializer;
import kotlinx.serialization.internal.UShortArraySerializer;
import kotlinx.serialization.internal.UShortSerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlinx.serialization.internal.UuidSerializer;

public abstract class SerializerRegistry {
    /**
     * The map is assigned once from map.build() after every registration; its keys are KClass
     * objects from Reflection.getOrCreateKotlinClass.
     */
    public static final ValueMap serializers;
    
    static {
        ValueMap map = new ValueMap();
        
        // Built-in types and their arrays
        map.put(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE);
        // Primitive class literals such as char.class and their array classes such as char[].class
        // give separate keys, so a scalar and its array each get their own serializer.
        map.put(Reflection.getOrCreateKotlinClass(char.class), CharSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(char[].class), CharArraySerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(double.class), DoubleSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(double[].class), DoubleArraySerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(float.class), FloatSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(float[].class), FloatArraySerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(long.class), LongSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(long[].class), LongArraySerializer.INSTANCE);
        // Unsigned scalars get dedicated serializers apart from their signed counterparts, so
        // ULong and long are looked up under different keys.
        map.put(Reflection.getOrCreateKotlinClass(ULong.class), ULongSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(int.class), IntSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(int[].class), IntArraySerializer.INSTANCE);
        // The unsigned int key is the UnsignedInt class, which maps to UIntSerializer.
        map.put(Reflection.getOrCreateKotlinClass(UnsignedInt.class), UIntSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(short.class), ShortSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(short[].class), ShortArrayBuilderSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(UShort.class), UShortSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(byte.class), ByteSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(byte[].class), ByteArraySerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(UByte.class), UByteSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(boolean.class), BooleanSerializer.INSTANCE);
        map.put(Reflection.getOrCreateKotlinClass(boolean[].class), BooleanArraySerializer.INSTANCE);
        // UnitMarker is the key registered for UnitSerializer.
        map.put(Reflection.getOrCreateKotlinClass(UnitMarker.class), UnitSerializer.INSTANCE);
        // Void is registered with its own serializer alongside the value types.
        map.put(Reflection.getOrCreateKotlinClass(Void.class), VoidSerializer.INSTANCE);
        
        // Optional types - only register if available
        try {
            // A NoClassDefFoundError raised while resolving or touching Duration skips only this
            // entry; any other throwable still escapes the static initializer.
            KClass durationClass = Reflection.getOrCreateKotlinClass(Duration.class);
            // Reading a static field makes a missing Duration class fail here.
            int loadCheck = Duration.loadCheck;
            map.put(durationClass, DurationSerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        // Each optional type has its own try block, so one missing class does not stop the later
        // types from being registered.
        try {
            map.put(Reflection.getOrCreateKotlinClass(UIntArrayCollection.class), UIntArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        try {
            map.put(Reflection.getOrCreateKotlinClass(ULongArrayCollection.class), ULongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        try {
            // UShortArrayCollection maps to UShortArraySerializer, while short[] above maps to
            // ShortArrayBuilderSerializer.
            map.put(Reflection.getOrCreateKotlinClass(UShortArrayCollection.class), UShortArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        // The unsigned byte array collection follows the same pattern and is left out only when
        // its class fails to load.
        try {
            map.put(Reflection.getOrCreateKotlinClass(UByteArrayCollection.class), UByteArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        // UUID is the last optional entry and is added only if its class loads.
        try {
            map.put(Reflection.getOrCreateKotlinClass(UUID.class), UuidSerializer.INSTANCE);
        } catch (NoClassDefFoundError ignored) {}
        
        // build is called only after the last optional registration, so every type that loaded is
        // in the published map.
        serializers = map.build();
    }
}
