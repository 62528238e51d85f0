/*
 * Holds one server entry as an immutable value and converts it to and from kotlinx.serialization
 * formats. The nested $serializer describes 33 wire elements by index. Its deserialize records
 * each element it reads as a bit in two int masks and hands them to the mask-taking constructor,
 * which rejects input lacking any of the first five elements and fills defaults for the rest. The
 * fields directV6Addr, directV6Port, residentialRealtimePort and suppressed are not in the wire
 * form, so decoding always leaves them null or false, and only the full constructor or copy can
 * set them. The remaining methods are read-only checks over the carrier, publicKey/shortId/sni,
 * residential and lock fields, plus copy-based derivation and value equality, hashing and text
 * over every field.
 */
package com.jalsavik.aegissole.core.server;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.MissingFieldException;
import app.core.ProtocolType;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Server configuration.
 */
@Serializable
public final class ServerConfig {

    /**
     * Element indexes 0 to 32 in the descriptor must line up with the switch cases in deserialize,
     * the element writes in serialize, the array from childSerializers and the bit positions the
     * constructor tests. Reordering one of these without the others makes fields read into the
     * wrong slots.
     */
    public static final class $serializer implements GeneratedSerializer {

        /**
         * Single shared instance, returned by Companion.serializer and by getDescriptor's owner
         * for the missing-field report.
         */
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        /**
         * Built once in the static block below and returned by getDescriptor; deserialize,
         * serialize and the missing-field report all take element names and indexes from it.
         */
        private static final SerialDescriptor descriptor;

        /**
         * Private, so INSTANCE stays the only serializer object.
         */
        private $serializer() {
        }

        static {
            $stable = 8;
            // The serial name is the class's full name, and the count of 33 must equal the number
            // of addElement calls that follow, since indexes 0 to 32 are assigned in call order.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.server.ServerConfig", INSTANCE, 33);
            // The second argument marks an element optional. Only the first five (id, name,
            // address, port, uuid) pass false, which matches the 0x1f required mask the
            // constructor checks.
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("name", false);
            generatedDescriptor.addElement("address", false);
            generatedDescriptor.addElement("port", false);
            generatedDescriptor.addElement("uuid", false);
            // From here on each element is optional; when it is absent, the constructor
            // substitutes that field's default.
            generatedDescriptor.addElement("addressV6", true);
            generatedDescriptor.addElement("alterId", true);
            generatedDescriptor.addElement("protocolType", true);
            generatedDescriptor.addElement("network", true);
            generatedDescriptor.addElement("tls", true);
            generatedDescriptor.addElement("wsPath", true);
            generatedDescriptor.addElement("wsHost", true);
            generatedDescriptor.addElement("country", true);
            generatedDescriptor.addElement("city", true);
            generatedDescriptor.addElement("countryCode", true);
            generatedDescriptor.addElement("isResidential", true);
            generatedDescriptor.addElement("fallbackServerId", true);
            generatedDescriptor.addElement("locked", true);
            generatedDescriptor.addElement("minTier", true);
            generatedDescriptor.addElement("publicKey", true);
            generatedDescriptor.addElement("shortId", true);
            generatedDescriptor.addElement("sni", true);
            generatedDescriptor.addElement("capabilities", true);
            generatedDescriptor.addElement("load", true);
            generatedDescriptor.addElement("kind", true);
            generatedDescriptor.addElement("relayServerCertPem", true);
            generatedDescriptor.addElement("inboundCertPem", true);
            generatedDescriptor.addElement("inboundCertFingerprint", true);
            generatedDescriptor.addElement("carrierHost", true);
            generatedDescriptor.addElement("carrierPort", true);
            generatedDescriptor.addElement("carrierPortCount", true);
            generatedDescriptor.addElement("carrierPin", true);
            // Index 32 is the only element beyond the first 32-bit word, so its presence is
            // tracked in seen1 rather than seen0.
            generatedDescriptor.addElement("carrierPathMigration", true);
            descriptor = generatedDescriptor;
        }

        /**
         * Reads elements in whatever order the decoder reports them. Each value goes into a local,
         * and the method sets bit (1 << index) in seen0, or bit 0 of seen1 for index 32. The
         * constructor later uses those bits to choose between decoded values and defaults.
         */
        @Override
        public final ServerConfig deserialize(Decoder decoder) {
            // Fails at once if decoder is null, before any structure is opened.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            // Only slots 7 (ProtocolType) and 22 (list of strings) are non-null in this array; the
            // other cases use built-in element decoders directly.
            KSerializer[] childSerializers = ServerConfig.serializers;
            // These starting values are placeholders. For an element that never arrives, the
            // constructor ignores the local and uses its own default: network stays null here but
            // becomes "ws".
            String id = null;
            String name = null;
            String address = null;
            int port = 0;
            String uuid = null;
            String addressV6 = null;
            int alterId = 0;
            ProtocolType protocolType = null;
            String network = null;
            boolean tls = false;
            String wsPath = null;
            String wsHost = null;
            String country = null;
            String city = null;
            String countryCode = null;
            boolean isResidential = false;
            String fallbackServerId = null;
            boolean locked = false;
            String minTier = null;
            String publicKey = null;
            String shortId = null;
            String sni = null;
            List capabilities = null;
            double load = 0.0;
            String kind = null;
            String relayServerCertPem = null;
            String inboundCertPem = null;
            String inboundCertFingerprint = null;
            String carrierHost = null;
            Integer carrierPort = null;
            Integer carrierPortCount = null;
            String carrierPin = null;
            Boolean carrierPathMigration = null;
            // Presence masks: bit i of seen0 stands for element i for i from 0 to 31, and bit 0 of
            // seen1 stands for element 32.
            int seen0 = 0;
            int seen1 = 0;
            boolean reading = true;
            while(reading) {
                // Returns the next element index present in the input, or -1 once the structure
                // has no more elements.
                int index = input.decodeElementIndex(serialDescriptor);
                switch(index) {
                    // -1 ends the loop. Required-field checking happens later in the constructor,
                    // not here.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        id = input.decodeStringElement(serialDescriptor, 0);
                        // Example: an input carrying only id, name, address, port and uuid leaves
                        // seen0 at 1|2|4|8|0x10 = 0x1f = 31, exactly the required mask.
                        seen0 |= 1;
                        break;
                    case 1:
                        name = input.decodeStringElement(serialDescriptor, 1);
                        seen0 |= 2;
                        break;
                    case 2:
                        address = input.decodeStringElement(serialDescriptor, 2);
                        seen0 |= 4;
                        break;
                    case 3:
                        port = input.decodeIntElement(serialDescriptor, 3);
                        seen0 |= 8;
                        break;
                    case 4:
                        uuid = input.decodeStringElement(serialDescriptor, 4);
                        seen0 |= 0x10;
                        break;
                    case 5:
                        // Nullable elements go through the nullable decoder, so an explicit null
                        // is accepted and still counts as present; the current local is passed as
                        // the previous value.
                        addressV6 = (String) input.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, addressV6);
                        seen0 |= 0x20;
                        break;
                    case 6:
                        alterId = input.decodeIntElement(serialDescriptor, 6);
                        seen0 |= 0x40;
                        break;
                    case 7:
                        // Decoded with the ProtocolType serializer from slot 7 of the shared
                        // array; unlike its neighbours, this element goes through the non-nullable
                        // decoder.
                        protocolType = (ProtocolType) input.decodeSerializableElement(serialDescriptor, 7, childSerializers[7], protocolType);
                        seen0 |= 0x80;
                        break;
                    case 8:
                        network = input.decodeStringElement(serialDescriptor, 8);
                        seen0 |= 0x100;
                        break;
                    case 9:
                        tls = input.decodeBooleanElement(serialDescriptor, 9);
                        seen0 |= 0x200;
                        break;
                    case 10:
                        wsPath = input.decodeStringElement(serialDescriptor, 10);
                        seen0 |= 0x400;
                        break;
                    case 11:
                        wsHost = input.decodeStringElement(serialDescriptor, 11);
                        seen0 |= 0x800;
                        break;
                    case 12:
                        country = input.decodeStringElement(serialDescriptor, 12);
                        seen0 |= 0x1000;
                        break;
                    case 13:
                        city = input.decodeStringElement(serialDescriptor, 13);
                        seen0 |= 0x2000;
                        break;
                    case 14:
                        countryCode = input.decodeStringElement(serialDescriptor, 14);
                        seen0 |= 0x4000;
                        break;
                    case 15:
                        isResidential = input.decodeBooleanElement(serialDescriptor, 15);
                        seen0 |= 0x8000;
                        break;
                    case 16:
                        fallbackServerId = (String) input.decodeNullableSerializableElement(serialDescriptor, 16, StringSerializer.INSTANCE, fallbackServerId);
                        seen0 |= 0x10000;
                        break;
                    case 17:
                        locked = input.decodeBooleanElement(serialDescriptor, 17);
                        seen0 |= 0x20000;
                        break;
                    case 18:
                        minTier = (String) input.decodeNullableSerializableElement(serialDescriptor, 18, StringSerializer.INSTANCE, minTier);
                        seen0 |= 0x40000;
                        break;
                    case 19:
                        publicKey = (String) input.decodeNullableSerializableElement(serialDescriptor, 19, StringSerializer.INSTANCE, publicKey);
                        seen0 |= 0x80000;
                        break;
                    case 20:
                        shortId = (String) input.decodeNullableSerializableElement(serialDescriptor, 20, StringSerializer.INSTANCE, shortId);
                        seen0 |= 0x100000;
                        break;
                    case 21:
                        sni = (String) input.decodeNullableSerializableElement(serialDescriptor, 21, StringSerializer.INSTANCE, sni);
                        seen0 |= 0x200000;
                        break;
                    case 22:
                        // Uses the list serializer from slot 22 through the nullable decoder, so
                        // capabilities may come back null while its presence bit is still set.
                        capabilities = (List) input.decodeNullableSerializableElement(serialDescriptor, 22, childSerializers[22], capabilities);
                        seen0 |= 0x400000;
                        break;
                    case 23:
                        // Read as a primitive double, unlike the nullable elements around it.
                        load = input.decodeDoubleElement(serialDescriptor, 23);
                        seen0 |= 0x800000;
                        break;
                    case 24:
                        kind = (String) input.decodeNullableSerializableElement(serialDescriptor, 24, StringSerializer.INSTANCE, kind);
                        seen0 |= 0x1000000;
                        break;
                    case 25:
                        relayServerCertPem = (String) input.decodeNullableSerializableElement(serialDescriptor, 25, StringSerializer.INSTANCE, relayServerCertPem);
                        seen0 |= 0x2000000;
                        break;
                    case 26:
                        inboundCertPem = (String) input.decodeNullableSerializableElement(serialDescriptor, 26, StringSerializer.INSTANCE, inboundCertPem);
                        seen0 |= 0x4000000;
                        break;
                    case 27:
                        inboundCertFingerprint = (String) input.decodeNullableSerializableElement(serialDescriptor, 27, StringSerializer.INSTANCE, inboundCertFingerprint);
                        seen0 |= 0x8000000;
                        break;
                    case 28:
                        carrierHost = (String) input.decodeNullableSerializableElement(serialDescriptor, 28, StringSerializer.INSTANCE, carrierHost);
                        seen0 |= 0x10000000;
                        break;
                    case 29:
                        carrierPort = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 29, IntSerializer.INSTANCE, carrierPort);
                        seen0 |= 0x20000000;
                        break;
                    case 30:
                        carrierPortCount = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 30, IntSerializer.INSTANCE, carrierPortCount);
                        seen0 |= 0x40000000;
                        break;
                    case 31:
                        carrierPin = (String) input.decodeNullableSerializableElement(serialDescriptor, 31, StringSerializer.INSTANCE, carrierPin);
                        // Integer.MIN_VALUE is 0x80000000, the sign bit, which is bit 31 for
                        // element 31; the constructor tests the same bit with 0x80000000.
                        seen0 |= Integer.MIN_VALUE;
                        break;
                    case 32:
                        carrierPathMigration = (Boolean) input.decodeNullableSerializableElement(serialDescriptor, 32, BooleanSerializer.INSTANCE, carrierPathMigration);
                        // Element 32 maps to bit 0 of the second word (32 = 1 * 32 + 0), so
                        // assigning 1 is enough.
                        seen1 = 1;
                        break;
                    default:
                        // Any index other than -1 and 0 to 32 aborts decoding with
                        // UnknownFieldException carrying that index.
                        throw new UnknownFieldException(index);
                }
            }
            // Reached only after the loop ends normally; an exception above leaves the method
            // without this call.
            input.endStructure(serialDescriptor);
            // Passes both masks along with every local. The constructor, not this method, decides
            // which locals are used and throws MissingFieldException when any of the first five
            // bits is clear.
            return new ServerConfig(seen0, seen1, id, name, address, port, uuid, addressV6, alterId, protocolType, network, tls, wsPath, wsHost, country, city, countryCode, isResidential, fallbackServerId, locked, minTier, publicKey, shortId, sni, capabilities, load, kind, relayServerCertPem, inboundCertPem, inboundCertFingerprint, carrierHost, carrierPort, carrierPortCount, carrierPin, carrierPathMigration);
        }

        /**
         * Writes the five required elements unconditionally. Each optional element is written only
         * when it differs from the default the decoding constructor would fill in, or when the
         * encoder asks for defaults through shouldEncodeElementDefault. directV6Addr,
         * directV6Port, residentialRealtimePort and suppressed are never written, so they do not
         * survive an encode and decode.
         */
        public final void serialize(Encoder encoder, ServerConfig value) {
            // Both arguments are checked for null before the structure is opened.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Required elements 0 to 4 are always written, in index order.
            output.encodeStringElement(serialDescriptor, 0, value.id);
            output.encodeStringElement(serialDescriptor, 1, value.name);
            output.encodeStringElement(serialDescriptor, 2, value.address);
            output.encodeIntElement(serialDescriptor, 3, value.port);
            output.encodeStringElement(serialDescriptor, 4, value.uuid);
            // Each optional test mirrors a constructor default. addressV6 is written when non-null
            // because null is what decoding fills in when the element is absent.
            if(output.shouldEncodeElementDefault(serialDescriptor, 5) || value.addressV6 != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, value.addressV6);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 6) || value.alterId != 0) {
                output.encodeIntElement(serialDescriptor, 6, value.alterId);
            }
            // The default ProtocolType.STANDARD is compared with !=, so any other value is
            // written.
            if(output.shouldEncodeElementDefault(serialDescriptor, 7) || value.protocolType != ProtocolType.STANDARD) {
                output.encodeSerializableElement(serialDescriptor, 7, ServerConfig.serializers[7], value.protocolType);
            }
            // Written only when network is not "ws"; areEqual also treats a null network as
            // different from "ws".
            if(output.shouldEncodeElementDefault(serialDescriptor, 8) || !Intrinsics.areEqual("ws", value.network)) {
                output.encodeStringElement(serialDescriptor, 8, value.network);
            }
            // tls defaults to true, so it is written only when false. A TLS config omits the
            // element, and a non-TLS one carries tls=false.
            if(output.shouldEncodeElementDefault(serialDescriptor, 9) || !value.tls) {
                output.encodeBooleanElement(serialDescriptor, 9, value.tls);
            }
            // wsPath, wsHost, country, city and countryCode default to the empty string and are
            // omitted when empty.
            if(output.shouldEncodeElementDefault(serialDescriptor, 10) || !Intrinsics.areEqual("", value.wsPath)) {
                output.encodeStringElement(serialDescriptor, 10, value.wsPath);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 11) || !Intrinsics.areEqual("", value.wsHost)) {
                output.encodeStringElement(serialDescriptor, 11, value.wsHost);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 12) || !Intrinsics.areEqual("", value.country)) {
                output.encodeStringElement(serialDescriptor, 12, value.country);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 13) || !Intrinsics.areEqual("", value.city)) {
                output.encodeStringElement(serialDescriptor, 13, value.city);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 14) || !Intrinsics.areEqual("", value.countryCode)) {
                output.encodeStringElement(serialDescriptor, 14, value.countryCode);
            }
            // isResidential and locked default to false, so they are written only when true.
            if(output.shouldEncodeElementDefault(serialDescriptor, 15) || value.isResidential) {
                output.encodeBooleanElement(serialDescriptor, 15, value.isResidential);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 16) || value.fallbackServerId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 16, StringSerializer.INSTANCE, value.fallbackServerId);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 17) || value.locked) {
                output.encodeBooleanElement(serialDescriptor, 17, value.locked);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 18) || value.minTier != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 18, StringSerializer.INSTANCE, value.minTier);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 19) || value.publicKey != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 19, StringSerializer.INSTANCE, value.publicKey);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 20) || value.shortId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 20, StringSerializer.INSTANCE, value.shortId);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 21) || value.sni != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 21, StringSerializer.INSTANCE, value.sni);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 22) || value.capabilities != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 22, ServerConfig.serializers[22], value.capabilities);
            }
            // Double.compare treats -0.0 as different from 0.0, so a load of -0.0 is written while
            // 0.0 is omitted.
            if(output.shouldEncodeElementDefault(serialDescriptor, 23) || Double.compare(value.load, 0.0) != 0) {
                output.encodeDoubleElement(serialDescriptor, 23, value.load);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 24) || value.kind != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 24, StringSerializer.INSTANCE, value.kind);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 25) || value.relayServerCertPem != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 25, StringSerializer.INSTANCE, value.relayServerCertPem);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 26) || value.inboundCertPem != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 26, StringSerializer.INSTANCE, value.inboundCertPem);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 27) || value.inboundCertFingerprint != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 27, StringSerializer.INSTANCE, value.inboundCertFingerprint);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 28) || value.carrierHost != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 28, StringSerializer.INSTANCE, value.carrierHost);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 29) || value.carrierPort != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 29, IntSerializer.INSTANCE, value.carrierPort);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 30) || value.carrierPortCount != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 30, IntSerializer.INSTANCE, value.carrierPortCount);
            }
            if(output.shouldEncodeElementDefault(serialDescriptor, 31) || value.carrierPin != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 31, StringSerializer.INSTANCE, value.carrierPin);
            }
            // Last optional element, index 32; it is written when non-null, and on decoding its
            // presence lands in the second word.
            if(output.shouldEncodeElementDefault(serialDescriptor, 32) || value.carrierPathMigration != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 32, BooleanSerializer.INSTANCE, value.carrierPathMigration);
            }
            // Closes the structure only after every element decision has been made.
            output.endStructure(serialDescriptor);
        }

        /**
         * Untyped bridge for the KSerializer interface; an object that is not a ServerConfig fails
         * with ClassCastException at the cast.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ServerConfig) value);
        }

        /**
         * Returns one serializer per element in descriptor order, and the 33 entries must stay
         * aligned with the addElement order. Nullable properties are wrapped with getNullable,
         * while non-null strings, ints, booleans and the double use the plain built-in instances.
         */
        @Override
        public final KSerializer[] childSerializers() {
            // The numbered locals cover elements 5, 7, 16, 18 to 22 and 24 to 32, in that order;
            // serializer0 is for addressV6.
            KSerializer serializer0 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            // Slot 7 is not wrapped, because protocolType is non-nullable, matching
            // decodeSerializableElement in deserialize.
            KSerializer serializer1 = ServerConfig.serializers[7];
            KSerializer serializer2 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer3 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer4 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer5 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer6 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            // The capabilities list serializer is wrapped as nullable, matching the nullable
            // decode at index 22.
            KSerializer serializer7 = BuiltinSerializersKt.getNullable(ServerConfig.serializers[22]);
            KSerializer serializer8 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer9 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer10 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer11 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer12 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer13 = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            KSerializer serializer14 = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            KSerializer serializer15 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer serializer16 = BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE);
            // Example of the alignment: position 5 is serializer0 (nullable string for addressV6),
            // position 7 is serializer1 (ProtocolType) and position 23 is DoubleSerializer for
            // load.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, serializer0, IntSerializer.INSTANCE, serializer1, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, serializer2, BooleanSerializer.INSTANCE, serializer3, serializer4, serializer5, serializer6, serializer7, DoubleSerializer.INSTANCE, serializer8, serializer9, serializer10, serializer11, serializer12, serializer13, serializer14, serializer15, serializer16};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // Same descriptor object as the static field, so element indexes agree across all of
            // these methods.
            return $serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // ServerConfig has no type parameters, so there are no type-argument serializers to
            // return.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * Static holder whose serializer() returns $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element number, with 33 slots, and read by deserialize, serialize and
     * childSerializers. Only slots 7 and 22 need a non-builtin serializer; every other slot is
     * null and must not be read.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, null, null, ProtocolType.Companion.serializer(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null, null, null, null, null, null, null, null};
    /**
     * Required element 0. hashCode calls id.hashCode() directly, so id must not be null.
     */
    public final String id;
    public final String name;
    public final String address;
    /**
     * Required element 3; copy replaces it with 443 when mask bit 0x8 is clear.
     */
    public final int port;
    public final String uuid;
    public final String addressV6;
    public final int alterId;
    /**
     * hashCode calls protocolType.hashCode() directly. The full constructor and copy null-check
     * this field, and decoding sets it to STANDARD when it is absent.
     */
    public final ProtocolType protocolType;
    public final String network;
    public final boolean tls;
    public final String wsPath;
    public final String wsHost;
    public final String country;
    public final String city;
    public final String countryCode;
    public final boolean isResidential;
    /**
     * Optional and nullable; copy always keeps it from the source config.
     */
    public final String fallbackServerId;
    public final boolean locked;
    /**
     * Optional; copy takes the argument when mask bit 0x40000 is clear.
     */
    public final String minTier;
    public final String publicKey;
    public final String shortId;
    public final String sni;
    /**
     * Nullable list of strings; effectiveCapabilities substitutes a fallback when it is null or
     * empty.
     */
    public final List capabilities;
    /**
     * Defaults to 0.0 when absent, and equals compares it with Double.compare.
     */
    public final double load;
    public final String kind;
    public final String relayServerCertPem;
    public final String inboundCertPem;
    public final String inboundCertFingerprint;
    public final String carrierHost;
    public final Integer carrierPort;
    public final Integer carrierPortCount;
    public final String carrierPin;
    public final Boolean carrierPathMigration;
    /**
     * These four fields are outside the serial descriptor. Decoding sets them to null or false,
     * serialize never writes them, and only the full constructor or copy gives them other values.
     */
    public final String directV6Addr;
    public final Integer directV6Port;
    public final Integer residentialRealtimePort;
    /**
     * Together with locked, decides isUsable and isSelectable.
     */
    public final boolean suppressed;

    // Used by the generated serializer; the bits of seen0/seen1 mark which properties were decoded.
    public ServerConfig(int seen0, int seen1, String id, String name, String address, int port, String uuid, String addressV6, int alterId, ProtocolType protocolType, String network, boolean tls, String wsPath, String wsHost, String country, String city, String countryCode, boolean isResidential, String fallbackServerId, boolean locked, String minTier, String publicKey, String shortId, String sni, List capabilities, double load, String kind, String relayServerCertPem, String inboundCertPem, String inboundCertFingerprint, String carrierHost, Integer carrierPort, Integer carrierPortCount, String carrierPin, Boolean carrierPathMigration) {
        // The first five properties are required.
        if(31 != (seen0 & 0x1f)) {
            // Builds the report only on failure. seen holds the two presence words, and required
            // holds the matching required masks: word 0 needs bits 0 to 4 and word 1 needs
            // nothing.
            int[] seen = {seen0, seen1};
            int[] required = {31, 0};
            // Element names come from the descriptor, so the exception names fields as they appear
            // on the wire.
            SerialDescriptor descriptor = $serializer.INSTANCE.getDescriptor();
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            ArrayList missingFields = new ArrayList<>();
            for(int word = 0; word < 2; word++) {
                // Bits required but not seen. Example: seen0 = 0x17 (id, name, address and uuid
                // present, port absent) gives 31 & ~0x17 = 0x08, so only bit 3 is set and "port"
                // is reported.
                int missing = required[word] & ~seen[word];
                if(missing != 0) {
                    for(int bit = 0; bit < 32; bit++) {
                        if((missing & 1) != 0) {
                            // The element index is word * 32 + bit, so bit 0 of word 1 would name
                            // element 32.
                            missingFields.add(descriptor.getElementName(word * 32 + bit));
                        }
                        // The unsigned shift stops the sign bit from refilling the high bits when
                        // bit 31 is set.
                        missing >>>= 1;
                    }
                }
            }
            // Thrown with every missing required name at once, not only the first.
            throw new MissingFieldException(missingFields, descriptor.getSerialName());
        }
        // Required values are taken directly; reaching here means all five presence bits were set.
        this.id = id;
        this.name = name;
        this.address = address;
        this.port = port;
        this.uuid = uuid;
        // For each optional element, a clear bit means absent and selects the default, ignoring
        // the placeholder local.
        if((seen0 & 0x20) == 0) {
            this.addressV6 = null;
        }
        else {
            this.addressV6 = addressV6;
        }
        if((seen0 & 0x40) == 0) {
            this.alterId = 0;
        }
        else {
            this.alterId = alterId;
        }
        // An absent protocolType becomes STANDARD, the same default serialize compares against
        // before omitting it.
        if((seen0 & 0x80) == 0) {
            this.protocolType = ProtocolType.STANDARD;
        }
        else {
            this.protocolType = protocolType;
        }
        if((seen0 & 0x100) == 0) {
            // An absent network becomes "ws".
            this.network = "ws";
        }
        else {
            this.network = network;
        }
        if((seen0 & 0x200) == 0) {
            // An absent tls becomes true, so input with no tls element yields a TLS config.
            this.tls = true;
        }
        else {
            this.tls = tls;
        }
        if((seen0 & 0x400) == 0) {
            this.wsPath = "";
        }
        else {
            this.wsPath = wsPath;
        }
        // These text fields default to the empty string, not null, matching the empty-string tests
        // in serialize.
        this.wsHost = (seen0 & 0x800) == 0 ? "" : wsHost;
        this.country = (seen0 & 0x1000) == 0 ? "" : country;
        this.city = (seen0 & 0x2000) == 0 ? "" : city;
        this.countryCode = (seen0 & 0x4000) == 0 ? "" : countryCode;
        this.isResidential = (0x8000 & seen0) == 0 ? false : isResidential;
        this.fallbackServerId = (0x10000 & seen0) == 0 ? null : fallbackServerId;
        this.locked = (0x20000 & seen0) == 0 ? false : locked;
        this.minTier = (0x40000 & seen0) == 0 ? null : minTier;
        this.publicKey = (0x80000 & seen0) == 0 ? null : publicKey;
        this.shortId = (0x100000 & seen0) == 0 ? null : shortId;
        this.sni = (0x200000 & seen0) == 0 ? null : sni;
        this.capabilities = (0x400000 & seen0) == 0 ? null : capabilities;
        // An absent load becomes 0.0.
        this.load = (0x800000 & seen0) == 0 ? 0.0 : load;
        this.kind = (0x1000000 & seen0) == 0 ? null : kind;
        this.relayServerCertPem = (0x2000000 & seen0) == 0 ? null : relayServerCertPem;
        this.inboundCertPem = (0x4000000 & seen0) == 0 ? null : inboundCertPem;
        this.inboundCertFingerprint = (0x8000000 & seen0) == 0 ? null : inboundCertFingerprint;
        this.carrierHost = (0x10000000 & seen0) == 0 ? null : carrierHost;
        this.carrierPort = (0x20000000 & seen0) == 0 ? null : carrierPort;
        this.carrierPortCount = (0x40000000 & seen0) == 0 ? null : carrierPortCount;
        // Bit 31 is written as 0x80000000, the same bit deserialize sets with Integer.MIN_VALUE.
        this.carrierPin = (seen0 & 0x80000000) == 0 ? null : carrierPin;
        // Element 32 is read from the second presence word.
        this.carrierPathMigration = (seen1 & 1) == 0 ? null : carrierPathMigration;
        // Not part of the wire form, so a decoded instance always starts with these as null and
        // false.
        this.directV6Addr = null;
        this.directV6Port = null;
        this.residentialRealtimePort = null;
        this.suppressed = false;
    }

    /**
     * Takes all 37 fields as given, with no defaults and no presence bits. copy checks more fields
     * than this before calling it.
     */
    public ServerConfig(String id, String name, String address, int port, String uuid, String addressV6, int alterId, ProtocolType protocolType, String network, boolean tls, String wsPath, String wsHost, String country, String city, String countryCode, boolean isResidential, String fallbackServerId, boolean locked, String minTier, String publicKey, String shortId, String sni, List capabilities, double load, String kind, String relayServerCertPem, String inboundCertPem, String inboundCertFingerprint, String carrierHost, Integer carrierPort, Integer carrierPortCount, String carrierPin, Boolean carrierPathMigration, String directV6Addr, Integer directV6Port, Integer residentialRealtimePort, boolean suppressed) {
        // Throws if id, name or protocolType is null; every other reference may be null here.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(protocolType, "protocolType");
        this.id = id;
        this.name = name;
        this.address = address;
        this.port = port;
        this.uuid = uuid;
        this.addressV6 = addressV6;
        this.alterId = alterId;
        this.protocolType = protocolType;
        this.network = network;
        this.tls = tls;
        this.wsPath = wsPath;
        this.wsHost = wsHost;
        this.country = country;
        this.city = city;
        this.countryCode = countryCode;
        this.isResidential = isResidential;
        this.fallbackServerId = fallbackServerId;
        this.locked = locked;
        this.minTier = minTier;
        this.publicKey = publicKey;
        this.shortId = shortId;
        this.sni = sni;
        this.capabilities = capabilities;
        this.load = load;
        this.kind = kind;
        this.relayServerCertPem = relayServerCertPem;
        this.inboundCertPem = inboundCertPem;
        this.inboundCertFingerprint = inboundCertFingerprint;
        this.carrierHost = carrierHost;
        this.carrierPort = carrierPort;
        this.carrierPortCount = carrierPortCount;
        this.carrierPin = carrierPin;
        this.carrierPathMigration = carrierPathMigration;
        this.directV6Addr = directV6Addr;
        this.directV6Port = directV6Port;
        this.residentialRealtimePort = residentialRealtimePort;
        this.suppressed = suppressed;
    }

    // A set bit in mask/mask2 keeps the value from config; a clear bit takes the argument or the fixed default.
    public static ServerConfig copy(ServerConfig config, String uuid, String wsPath, String wsHost, boolean locked, String minTier, List capabilities, double load, boolean suppressed, int mask, int mask2) {
        // id, name and address, along with every field assigned straight from config below, are
        // kept whatever the masks say; only fields with a mask test can change.
        String newId = config.id;
        String newName = config.name;
        String newAddress = config.address;
        // A clear bit 0x8 resets port to 443, and there is no port argument. Example: mask 0 on a
        // config with port 8443 yields 443.
        int newPort = (mask & 8) != 0 ? config.port : 443;
        // uuid comes from the argument when bit 0x10 is clear, which withTunnelUuid relies on with
        // mask -17 (0xFFFFFFEF).
        String newUuid = (mask & 0x10) != 0 ? config.uuid : uuid;
        String newAddressV6 = config.addressV6;
        int newAlterId = config.alterId;
        ProtocolType newProtocolType = config.protocolType;
        // network and tls reset to the fixed defaults "ws" and true when their bits are clear.
        String newNetwork = (mask & 0x100) != 0 ? config.network : "ws";
        boolean newTls = (mask & 0x200) != 0 ? config.tls : true;
        // wsPath and wsHost take the arguments when bits 0x400 and 0x800 are clear.
        String newWsPath = (mask & 0x400) != 0 ? config.wsPath : wsPath;
        String newWsHost = (mask & 0x800) != 0 ? config.wsHost : wsHost;
        String newCountry = config.country;
        String newCity = config.city;
        String newCountryCode = config.countryCode;
        boolean newIsResidential = config.isResidential;
        String newFallbackServerId = config.fallbackServerId;
        // locked and minTier take the arguments when bits 0x20000 and 0x40000 are clear.
        boolean newLocked = (mask & 0x20000) != 0 ? config.locked : locked;
        String newMinTier = (mask & 0x40000) != 0 ? config.minTier : minTier;
        // publicKey, shortId and sni have no argument, so a clear bit sets them to null.
        String newPublicKey = (mask & 0x80000) != 0 ? config.publicKey : null;
        String newShortId = (mask & 0x100000) != 0 ? config.shortId : null;
        String newSni = (mask & 0x200000) != 0 ? config.sni : null;
        // capabilities and load take the arguments when bits 0x400000 and 0x800000 are clear.
        List newCapabilities = (mask & 0x400000) != 0 ? config.capabilities : capabilities;
        double newLoad = (mask & 0x800000) != 0 ? config.load : load;
        String newKind = config.kind;
        String newRelayServerCertPem = config.relayServerCertPem;
        String newInboundCertPem = config.inboundCertPem;
        String newInboundCertFingerprint = config.inboundCertFingerprint;
        String newCarrierHost = config.carrierHost;
        Integer newCarrierPort = config.carrierPort;
        Integer newCarrierPortCount = config.carrierPortCount;
        String newCarrierPin = config.carrierPin;
        Boolean newCarrierPathMigration = config.carrierPathMigration;
        // mask2 bits 2, 4, 8 and 0x10 guard directV6Addr, directV6Port, residentialRealtimePort
        // and suppressed. A clear bit nulls the first three and takes the suppressed argument;
        // mask2 = 31 keeps all four.
        String newDirectV6Addr = (mask2 & 2) != 0 ? config.directV6Addr : null;
        Integer newDirectV6Port = (mask2 & 4) != 0 ? config.directV6Port : null;
        Integer newResidentialRealtimePort = (mask2 & 8) != 0 ? config.residentialRealtimePort : null;
        boolean newSuppressed = (mask2 & 0x10) != 0 ? config.suppressed : suppressed;
        // The checks run on the final values, so a clear 0x10 bit with a null uuid argument, or a
        // clear 0x400 bit with a null wsPath, throws here before any object is built.
        Intrinsics.checkNotNullParameter(newId, "id");
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newAddress, "address");
        Intrinsics.checkNotNullParameter(newUuid, "uuid");
        Intrinsics.checkNotNullParameter(newProtocolType, "protocolType");
        Intrinsics.checkNotNullParameter(newNetwork, "network");
        Intrinsics.checkNotNullParameter(newWsPath, "wsPath");
        Intrinsics.checkNotNullParameter(newWsHost, "wsHost");
        Intrinsics.checkNotNullParameter(newCountry, "country");
        Intrinsics.checkNotNullParameter(newCity, "city");
        Intrinsics.checkNotNullParameter(newCountryCode, "countryCode");
        // Returns a new instance and leaves config unchanged.
        return new ServerConfig(newId, newName, newAddress, newPort, newUuid, newAddressV6, newAlterId, newProtocolType, newNetwork, newTls, newWsPath, newWsHost, newCountry, newCity, newCountryCode, newIsResidential, newFallbackServerId, newLocked, newMinTier, newPublicKey, newShortId, newSni, newCapabilities, newLoad, newKind, newRelayServerCertPem, newInboundCertPem, newInboundCertFingerprint, newCarrierHost, newCarrierPort, newCarrierPortCount, newCarrierPin, newCarrierPathMigration, newDirectV6Addr, newDirectV6Port, newResidentialRealtimePort, newSuppressed);
    }

    // Falls back to "general" when no capabilities are listed.
    public final List effectiveCapabilities() {
        List list = this.capabilities;
        if(list != null) {
            // An empty list is treated like null, so [] also falls through to the fallback.
            List nonEmpty = (list.isEmpty() ? null : list);
            if(nonEmpty != null) {
                // Returns the stored list itself, not a copy.
                return nonEmpty;
            }
        }
        // Builds a new one-element list on each call.
        return CollectionsKt.listOf("general");
    }

    /**
     * True only when carrierHost is non-blank, carrierPort is above zero and carrierPin is
     * non-blank. Example: host "h", port 0 and pin "p" give false because of the port.
     */
    public final boolean hasCarrier() {
        String host = this.carrierHost;
        if(host != null && !StringsKt.isBlank(host)) {
            Integer portValue = this.carrierPort;
            // A null carrierPort is counted as 0 and so fails the port test.
            int port = portValue == null ? 0 : portValue.intValue();
            if(port > 0) {
                String pin = this.carrierPin;
                // The inner expression yields 1 for a null or blank pin and 0 otherwise, so
                // comparing it with 0 makes the result true only for a non-blank pin.
                return (pin == null || StringsKt.isBlank(pin) ? 1 : 0) == 0;
            }
        }
        return false;
    }

    /**
     * True only when publicKey, shortId and sni are all non-null and not blank; it stops at the
     * first that fails, and a whitespace-only value such as " " counts as missing.
     */
    public final boolean hasRealityParams() {
        String key = this.publicKey;
        if(key != null && !StringsKt.isBlank(key)) {
            String id = this.shortId;
            if(id != null && !StringsKt.isBlank(id)) {
                String serverName = this.sni;
                return serverName != null && !StringsKt.isBlank(serverName);
            }
        }
        return false;
    }

    // True for a residential carrier peer that has no relay server certificate.
    public final boolean lacksCarrierCert() {
        // The result can be true only when isResidential is set and kind equals
        // "residential_carrier_v1" or "residential_quic_v4". For the first, a non-blank
        // relayServerCertPem makes it false; for the second, a non-blank inboundCertFingerprint.
        // Every other combination returns false.
        if(this.isResidential) {
            String serverKind = this.kind;
            if(Intrinsics.areEqual(serverKind, "residential_carrier_v1") || Intrinsics.areEqual(serverKind, "residential_quic_v4")) {
                if(Intrinsics.areEqual(serverKind, "residential_carrier_v1")) {
                    String certPem = this.relayServerCertPem;
                    if(certPem != null && !StringsKt.isBlank(certPem)) {
                        return false;
                    }
                }
                else if(Intrinsics.areEqual(serverKind, "residential_quic_v4")) {
                    String fingerprint = this.inboundCertFingerprint;
                    if(fingerprint != null && !StringsKt.isBlank(fingerprint)) {
                        return false;
                    }
                }
                // Reached when the field checked for the matching kind is null or blank.
                return true;
            }
        }
        return false;
    }

    /**
     * Compares all 37 fields, including the four that serialization drops, so an instance with
     * directV6Addr set is not equal to its own encoded-and-decoded form.
     */
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ServerConfig)) {
            return false;
        }
        // Fields are compared in declaration order, and the first mismatch returns false.
        if(!Intrinsics.areEqual(this.id, ((ServerConfig)other).id)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, ((ServerConfig)other).name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.address, ((ServerConfig)other).address)) {
            return false;
        }
        if(this.port != ((ServerConfig)other).port) {
            return false;
        }
        if(!Intrinsics.areEqual(this.uuid, ((ServerConfig)other).uuid)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.addressV6, ((ServerConfig)other).addressV6)) {
            return false;
        }
        if(this.alterId != ((ServerConfig)other).alterId) {
            return false;
        }
        // protocolType is compared with !=, by reference.
        if(this.protocolType != ((ServerConfig)other).protocolType) {
            return false;
        }
        if(!Intrinsics.areEqual(this.network, ((ServerConfig)other).network)) {
            return false;
        }
        if(this.tls != ((ServerConfig)other).tls) {
            return false;
        }
        if(!Intrinsics.areEqual(this.wsPath, ((ServerConfig)other).wsPath)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.wsHost, ((ServerConfig)other).wsHost)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.country, ((ServerConfig)other).country)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.city, ((ServerConfig)other).city)) {
            return false;
        }
        // load uses Double.compare, so two NaN loads are equal while 0.0 and -0.0 are not;
        // capabilities are compared with the lists' own equals.
        return !Intrinsics.areEqual(this.countryCode, ((ServerConfig)other).countryCode) ? false : this.isResidential == ((ServerConfig)other).isResidential && Intrinsics.areEqual(this.fallbackServerId, ((ServerConfig)other).fallbackServerId) && this.locked == ((ServerConfig)other).locked && Intrinsics.areEqual(this.minTier, ((ServerConfig)other).minTier) && Intrinsics.areEqual(this.publicKey, ((ServerConfig)other).publicKey) && Intrinsics.areEqual(this.shortId, ((ServerConfig)other).shortId) && Intrinsics.areEqual(this.sni, ((ServerConfig)other).sni) && Intrinsics.areEqual(this.capabilities, ((ServerConfig)other).capabilities) && Double.compare(this.load, ((ServerConfig)other).load) == 0 && Intrinsics.areEqual(this.kind, ((ServerConfig)other).kind) && Intrinsics.areEqual(this.relayServerCertPem, ((ServerConfig)other).relayServerCertPem) && Intrinsics.areEqual(this.inboundCertPem, ((ServerConfig)other).inboundCertPem) && Intrinsics.areEqual(this.inboundCertFingerprint, ((ServerConfig)other).inboundCertFingerprint) && Intrinsics.areEqual(this.carrierHost, ((ServerConfig)other).carrierHost) && Intrinsics.areEqual(this.carrierPort, ((ServerConfig)other).carrierPort) && Intrinsics.areEqual(this.carrierPortCount, ((ServerConfig)other).carrierPortCount) && Intrinsics.areEqual(this.carrierPin, ((ServerConfig)other).carrierPin) && Intrinsics.areEqual(this.carrierPathMigration, ((ServerConfig)other).carrierPathMigration) && Intrinsics.areEqual(this.directV6Addr, ((ServerConfig)other).directV6Addr) && Intrinsics.areEqual(this.directV6Port, ((ServerConfig)other).directV6Port) && Intrinsics.areEqual(this.residentialRealtimePort, ((ServerConfig)other).residentialRealtimePort) && this.suppressed == ((ServerConfig)other).suppressed;
    }

    /** Whether a restored session may connect to it (DispatchTask kind 14): a server neither tier-locked nor suppressed. */
    public final boolean isUsable() {
        // Same condition as isSelectable: false when either locked or suppressed is set.
        return !this.locked && !this.suppressed;
    }

    /**
     * True when kind exactly equals one of the two carrier strings, and false for a null kind;
     * withTunnelUuid uses it to leave such entries unchanged.
     */
    public final boolean isCarrierKind() {
        String serverKind = this.kind;
        return Intrinsics.areEqual(serverKind, "residential_carrier_v1") || Intrinsics.areEqual(serverKind, "residential_quic_v4");
    }

    /**
     * Same condition as isUsable: both locked and suppressed must be false.
     */
    public final boolean isSelectable() {
        return !this.locked && !this.suppressed;
    }

    /**
     * The name of the ISP this exit leaves through, for exits labelled by it. The catalog's entries
     * carry no ISP (their wire form has no such key), so none is known.
     */
    public final String getIsp() {
        // Always null, so hasIspLabel returns false for every instance.
        return null;
    }

    /** True when the exit names its ISP (a non-blank isp). */
    public final boolean hasIspLabel() {
        // Goes through getIsp rather than a field, so the result follows whatever getIsp returns.
        String isp = getIsp();
        return isp != null && !StringsKt.isBlank(isp);
    }

    /**
     * Returns a copy with uuid replaced by tunnelUuid. Carrier-kind entries, as decided by
     * isCarrierKind, come back as the same object with their uuid untouched.
     */
    public final ServerConfig withTunnelUuid(String tunnelUuid) {
        // The null check comes before the kind test, so a null tunnelUuid throws even for carrier
        // kinds.
        Intrinsics.checkNotNullParameter(tunnelUuid, "tunnelUuid");
        if(isCarrierKind()) {
            return this;
        }
        // mask -17 is 0xFFFFFFEF, every bit but 0x10, so copy keeps every masked field except
        // uuid; mask2 31 keeps the four non-wire fields. The null, false and 0.0 arguments are
        // never used because their bits are set.
        return copy(this, tunnelUuid, null, null, false, null, null, 0.0, false, -17, 31);
    }

    /**
     * Folds every field that equals compares, in the same order, into a running int with
     * multiplier 31, so equal instances give equal hashes.
     */
    @Override
    public final int hashCode() {
        // Nested HashUtils calls fold id, name, address, port and uuid. mixInt takes the field
        // first and the running value second, unlike mixString.
        int result = HashUtils.mixString(HashUtils.mixString(this.id.hashCode() * 31, 31, this.name), 31, this.address);
        result = HashUtils.mixString(HashUtils.mixInt(this.port, result, 31), 31, this.uuid);
        int zero = 0;
        String addressV6 = this.addressV6;
        // Each nullable field contributes 0 when null, and the sum is multiplied by 31 before the
        // next field.
        result = (result + (addressV6 == null ? 0 : addressV6.hashCode())) * 31;
        result = HashUtils.mixInt(this.alterId, result, 31);
        result = HashUtils.mixBoolean(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixBoolean(HashUtils.mixString((this.protocolType.hashCode() + result) * 31, 31, this.network), 31, this.tls), 31, this.wsPath), 31, this.wsHost), 31, this.country), 31, this.city), 31, this.countryCode), 31, this.isResidential);
        String fallbackServerId = this.fallbackServerId;
        result = HashUtils.mixBoolean((result + (fallbackServerId == null ? 0 : fallbackServerId.hashCode())) * 31, 31, this.locked);
        String minTier = this.minTier;
        result = (result + (minTier == null ? 0 : minTier.hashCode())) * 31;
        String publicKey = this.publicKey;
        result = (result + (publicKey == null ? 0 : publicKey.hashCode())) * 31;
        String shortId = this.shortId;
        result = (result + (shortId == null ? 0 : shortId.hashCode())) * 31;
        String sni = this.sni;
        result = (result + (sni == null ? 0 : sni.hashCode())) * 31;
        List capabilities = this.capabilities;
        result = (result + (capabilities == null ? 0 : capabilities.hashCode())) * 31;
        // Uses Double.hashCode for load, which agrees with the Double.compare test in equals.
        result = (Double.hashCode(this.load) + result) * 31;
        String kind = this.kind;
        result = (result + (kind == null ? 0 : kind.hashCode())) * 31;
        String relayServerCertPem = this.relayServerCertPem;
        result = (result + (relayServerCertPem == null ? 0 : relayServerCertPem.hashCode())) * 31;
        String inboundCertPem = this.inboundCertPem;
        result = (result + (inboundCertPem == null ? 0 : inboundCertPem.hashCode())) * 31;
        String inboundCertFingerprint = this.inboundCertFingerprint;
        result = (result + (inboundCertFingerprint == null ? 0 : inboundCertFingerprint.hashCode())) * 31;
        String carrierHost = this.carrierHost;
        result = (result + (carrierHost == null ? 0 : carrierHost.hashCode())) * 31;
        Integer carrierPort = this.carrierPort;
        result = (result + (carrierPort == null ? 0 : carrierPort.hashCode())) * 31;
        Integer carrierPortCount = this.carrierPortCount;
        result = (result + (carrierPortCount == null ? 0 : carrierPortCount.hashCode())) * 31;
        String carrierPin = this.carrierPin;
        result = (result + (carrierPin == null ? 0 : carrierPin.hashCode())) * 31;
        Boolean carrierPathMigration = this.carrierPathMigration;
        result = (result + (carrierPathMigration == null ? 0 : carrierPathMigration.hashCode())) * 31;
        String directV6Addr = this.directV6Addr;
        result = (result + (directV6Addr == null ? 0 : directV6Addr.hashCode())) * 31;
        Integer directV6Port = this.directV6Port;
        result = (result + (directV6Port == null ? 0 : directV6Port.hashCode())) * 31;
        Integer residentialRealtimePort = this.residentialRealtimePort;
        result = (result + (residentialRealtimePort != null ? residentialRealtimePort.hashCode() : zero)) * 31;
        // suppressed is added last, with no final multiply.
        return Boolean.hashCode(this.suppressed) + result;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value pairs in declaration order, including the certificate,
        // key and pin fields; null references print as "null".
        StringBuilder builder = new StringBuilder("ServerConfig(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(", port=");
        builder.append(this.port);
        builder.append(", uuid=");
        builder.append(this.uuid);
        builder.append(", addressV6=");
        builder.append(this.addressV6);
        builder.append(", alterId=");
        builder.append(this.alterId);
        builder.append(", protocolType=");
        builder.append(this.protocolType);
        builder.append(", network=");
        builder.append(this.network);
        builder.append(", tls=");
        builder.append(this.tls);
        builder.append(", wsPath=");
        builder.append(this.wsPath);
        builder.append(", wsHost=");
        builder.append(this.wsHost);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", city=");
        builder.append(this.city);
        builder.append(", countryCode=");
        builder.append(this.countryCode);
        builder.append(", isResidential=");
        builder.append(this.isResidential);
        builder.append(", fallbackServerId=");
        builder.append(this.fallbackServerId);
        builder.append(", locked=");
        builder.append(this.locked);
        builder.append(", minTier=");
        builder.append(this.minTier);
        builder.append(", publicKey=");
        builder.append(this.publicKey);
        builder.append(", shortId=");
        builder.append(this.shortId);
        builder.append(", sni=");
        builder.append(this.sni);
        builder.append(", capabilities=");
        builder.append(this.capabilities);
        builder.append(", load=");
        builder.append(this.load);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(", relayServerCertPem=");
        builder.append(this.relayServerCertPem);
        builder.append(", inboundCertPem=");
        builder.append(this.inboundCertPem);
        builder.append(", inboundCertFingerprint=");
        builder.append(this.inboundCertFingerprint);
        builder.append(", carrierHost=");
        builder.append(this.carrierHost);
        builder.append(", carrierPort=");
        builder.append(this.carrierPort);
        builder.append(", carrierPortCount=");
        builder.append(this.carrierPortCount);
        builder.append(", carrierPin=");
        builder.append(this.carrierPin);
        builder.append(", carrierPathMigration=");
        builder.append(this.carrierPathMigration);
        builder.append(", directV6Addr=");
        builder.append(this.directV6Addr);
        builder.append(", directV6Port=");
        builder.append(this.directV6Port);
        builder.append(", residentialRealtimePort=");
        builder.append(this.residentialRealtimePort);
        builder.append(", suppressed=");
        // The last call receives the builder, suppressed and the closing ")", and its result is
        // the returned text.
        return MiscUtils.appendBoolString(builder, this.suppressed, ")");
    }

    /**
     * Static entry point for obtaining the serializer.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            // Always the same singleton instance.
            return $serializer.INSTANCE;
        }
    }

    /** A residential exit (flag or kind), which the carrier lane never serves. */
    public final boolean isResidentialKind() {
        // True when isResidential is set or kind starts with "residential", case-sensitively. For
        // example, kind "residential_quic_v4" gives true even with isResidential false, and a null
        // kind leaves only the flag to decide.
        return isResidential || (kind != null && kind.startsWith("residential"));
    }

    /** The catalog carries what a carrier lane needs: its host, port and pin. */
    public final boolean isCarrierReady() {
        // Differs from hasCarrier in two ways. carrierPort only has to be non-null, so a port of 0
        // passes here but fails there. Host and pin are tested with trim().isEmpty() rather than
        // isBlank.
        return carrierHost != null && !carrierHost.trim().isEmpty() && carrierPort != null && carrierPin != null && !carrierPin.trim().isEmpty();
    }
}
